/*
 * Adds the dialog's verse to a topic in noteStore.topicsJson and saves. Spinner position 0 means a
 * new topic, named through ConfirmTopicListener.newTopicName; any other position reuses that
 * topic's JSON. Each topic maps a surah id to an object whose keys have the form "surahId+1:id".
 */
package com.us.quran;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.us.model.Verse;

import java.util.ArrayList;

import org.json.JSONObject;

class TopicSaveListener implements View.OnClickListener {

    final Spinner topicSpinner;
    final ReadActivity activity;
    final EditText topicInput;
    final ArrayList topicNames;
    final Verse noteEntry;

    TopicSaveListener(ReadActivity activity, Spinner topicSpinner, EditText topicInput, ArrayList topicNames, Verse noteEntry){
        this.activity = activity;
        this.topicSpinner = topicSpinner;
        this.topicInput = topicInput;
        this.topicNames = topicNames;
        this.noteEntry = noteEntry;
    }

    @Override
    public void onClick(View view) {
        String topic  = "";

        try{

            JSONObject topicJson = new JSONObject();
            JSONObject ayahJSON = new JSONObject();

            if( topicSpinner.getSelectedItemPosition() == 0){
                // A null name returns here and leaves the dialog open, so the user can fix the
                // input.
                topic = ConfirmTopicListener.newTopicName(topicInput, topicNames);
                if(topic == null){
                    return;
                }
            }
            else{
                topic = (String)topicNames.get( topicSpinner.getSelectedItemPosition());
                topicJson = activity.noteStore.topicsJson.getJSONObject(topic);

                try{
                    // If the topic has no entry for this surah yet, the lookup throws and ayahJSON
                    // stays a new empty object.
                    ayahJSON = topicJson.getJSONObject(""+noteEntry.surahId);
                }catch(Exception ex){ }
            }

            // Evaluated left to right, so surahId 1 and id 7 give the key "2:7". The value is an
            // empty string; only the key carries data.
            ayahJSON.put(noteEntry.surahId + 1 + ":" + noteEntry.id, "");
            // The outer key is the unshifted surahId, one less than the prefix used inside.
            topicJson.put(noteEntry.surahId + "", ayahJSON);
            activity.noteStore.topicsJson.put(topic, topicJson);
            activity.noteStore.saveTopics();

        }catch(Exception ex){
        }

        // Reached after success or after a swallowed failure. Only the null-topic return leaves
        // the dialog open.
        activity.dialog.dismiss();
    }
}
