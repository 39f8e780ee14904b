package com.us.quran;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Shows the new-topic name field only while the spinner is on position 0, the entry
 * TopicSaveListener treats as a new topic. Any other choice sets it to GONE so it takes no space.
 */
class TopicSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ReadActivity activity;
    final EditText inputText;

    TopicSpinnerListener(ReadActivity activity, EditText inputText){
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            inputText.setVisibility(View.VISIBLE);
        } else {
            inputText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
