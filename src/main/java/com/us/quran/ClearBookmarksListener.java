/*
 * Dialog button handler that wipes every bookmark. It replaces the store's JSON with an empty
 * object, clears the activity's key list, saves the store, refreshes the list adapter and closes
 * the dialog.
 */
package com.us.quran;

import android.content.DialogInterface;

import org.json.JSONObject;

class ClearBookmarksListener implements DialogInterface.OnClickListener {
    final BookMarksActivity activity;

    ClearBookmarksListener(BookMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bookMarkStore.bookmarksJson = new JSONObject();
        activity.bookMarkKeys.clear();
        activity.bookMarkStore.saveBookmarks();
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
