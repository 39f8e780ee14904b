/*
 * Dialog button handler that empties one topic. It maps the activity's current topic name to a new
 * empty JSON object in the topic store and clears the group, key and child lists behind the
 * expandable view, then saves.
 */
package com.us.quran;

import android.content.DialogInterface;

import org.json.JSONObject;

class ClearTopicsListener implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    ClearTopicsListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.topicStore.topicsJson.put(activity.topicName, new JSONObject());
            activity.groups.clear();
            activity.surahKeys.clear();
            activity.children.clear();
            activity.topicStore.saveTopics();

        } catch(Exception ignored) { }
        // The adapter refresh and dismiss still run when the put or save throws, because the
        // exception is swallowed above.
        activity.topicAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
