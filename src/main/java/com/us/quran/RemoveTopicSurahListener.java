/*
 * Removes a whole sura from the open topic. The group title is looked up in the activity's
 * surahNames, and its index, as a string, is the topic JSON key. The key is removed and the topic
 * is saved back into the store. The matching group is dropped before the adapter refresh.
 */
package com.us.quran;

import android.view.View;
import android.widget.CheckedTextView;

import com.us.quranpro.R;

class RemoveTopicSurahListener implements View.OnClickListener {
    final MyTopicDetailActivity activity;

    RemoveTopicSurahListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView chText = (CheckedTextView) ((View)v.getParent()).findViewById(R.id.topicDetailTextView1);
        String surahName = chText.getText().toString();
        int sura = activity.surahNames.indexOf(surahName);
        try {
            activity.topicJson.remove(sura + "");
            activity.topicStore.topicsJson.put(activity.topicName, activity.topicJson);
            activity.topicStore.saveTopics();
            activity.removeGroup(activity.surahKeys.indexOf(sura + ""));
            activity.topicAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}
