package com.us.quran;

import android.view.View;
import android.widget.EditText;

import com.us.model.ReminderUtils;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Adds the typed name as a new empty topic, saves it, and refreshes the list and side index.
 */
class ConfirmTopicListener implements View.OnClickListener {

    final MyTopicsActivity activity;
    final EditText topicInput;

    ConfirmTopicListener(MyTopicsActivity activity, EditText topicInput){
        this.activity = activity;
        this.topicInput = topicInput;
    }

    @Override
    public void onClick(View view) {
        // Checked like a new topic in TopicSaveListener.
        String topic = ReminderUtils.capitalizeWords(topicInput.getText().toString().trim().toLowerCase());
        if(topic.length() == 0){
            topicInput.setError("Invalid Topic Name");
            return;
        }
        if(activity.items.contains(topic)){
            topicInput.setError("Topic already Exist");
            return;
        }
        try{
            activity.store.mainJson.put(topic, new JSONObject());
            activity.store.saveMain();
            activity.items.add(topic);
            Collections.sort(activity.items);
            activity.buildSideIndex(activity.items);
            activity.adapter.notifyDataSetChanged();
        }catch(Exception ex){
        }
        activity.dialog.dismiss();
    }
}
