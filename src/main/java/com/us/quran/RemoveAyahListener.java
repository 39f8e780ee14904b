/*
 * Removes one ayah from the open topic. The row's label, in sura:ayah form, gives a one-based sura
 * that becomes the zero-based JSON key and group index. The ayah leaves both the topic JSON and
 * that group's children, and a sura left with no ayahs is removed as key and group. The topic is
 * then put back into the store and saved.
 */
package com.us.quran;

import android.view.View;
import android.widget.TextView;

import com.us.quranpro.R;

import java.util.ArrayList;

import org.json.JSONObject;

class RemoveAyahListener implements View.OnClickListener {
    final MyTopicDetailActivity activity;

    RemoveAyahListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) ((View)v.getParent()).findViewById(R.id.textView);
        String ayah = tv.getText().toString();
        // Label 3:7 gives sura 2 and the key "2".
        int sura = Integer.parseInt(ayah.split(":")[0]) - 1;
        int group = activity.surahKeys.indexOf(sura + "");

        try {
            JSONObject ayahs = activity.topicJson.getJSONObject(sura + "");

            ayahs.remove(ayah);
            ((ArrayList) activity.children.get(group)).remove(ayah);
            if(ayahs.toString().equals("{}")) {
                activity.topicJson.remove(sura + "");
                activity.removeGroup(group);
            } else {
                activity.topicJson.put(sura + "", ayahs);
            }
            activity.topicStore.topicsJson.put(activity.topicName, activity.topicJson);
            activity.topicStore.saveTopics();

        } catch(Exception ignored) { }

        activity.topicAdapter.notifyDataSetChanged();
    }
}
