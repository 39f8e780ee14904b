package com.us.quran;

import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * Removes every topic in memory and on disk, then refreshes the list.
 */
class ConfirmRemoveAllListener implements DialogInterface.OnClickListener {
    final MyTopicsActivity activity;

    ConfirmRemoveAllListener(MyTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The in-memory JSON is reset first so that saveMain writes an empty store.
        activity.store.topicsJson = new JSONObject();
        activity.items.clear();
        activity.store.saveTopics();
        activity.buildSideIndex(activity.items);
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
