package com.us.quran;

import android.view.View;
import android.widget.EditText;

import com.us.model.ReminderUtils;

import java.util.Collections;
import java.util.List;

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

    /**
     * The typed name lower-cased then capitalized, so "PATIENCE" and "patience" are the same topic;
     * null, with the error shown on the input, when it is empty or already taken.
     */
    static String newTopicName(EditText topicInput, List topicNames){
        String topic = ReminderUtils.capitalizeWords(topicInput.getText().toString().trim().toLowerCase());
        if(topic.length() == 0){
            topicInput.setError("Invalid Topic Name");
            return null;
        }
        if(topicNames.contains(topic)){
            topicInput.setError("Topic already Exist");
            return null;
        }
        return topic;
    }

    @Override
    public void onClick(View view) {
        try{
            String topic = newTopicName(topicInput, activity.items);
            if(topic == null){
                return;
            }
            activity.store.topicsJson.put(topic, new JSONObject());
            activity.store.saveTopics();
            activity.items.add(topic);
            Collections.sort(activity.items);
            activity.buildSideIndex(activity.items);
            activity.adapter.notifyDataSetChanged();
        }catch(Exception ex){
        }
        activity.dialog.dismiss();
    }
}
