/*
 * Starts MyTopicDetailActivity with an explicit intent, passing the tapped topic name under the
 * "topic" extra.
 */
package com.us.quran;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen of the topic that was tapped.
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final MyTopicsActivity activity;

    TopicItemClickListener(MyTopicsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MyTopicDetailActivity.class);
        // The row position indexes activity.items, so items must stay in the same order as the
        // list rows.
        intent.putExtra("topic", activity.items.get(position));
        activity.startActivity(intent);
    }
}
