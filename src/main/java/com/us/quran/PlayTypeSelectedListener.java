/*
 * Stores the selected spinner position as the global play type and saves it as text under
 * playTypeKey. For example, the third entry stores 2 in memory and "2" in preferences.
 */
package com.us.quran;

import android.view.View;
import android.widget.AdapterView;

import com.us.model.Constants;

class PlayTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final ReadActivity activity;

    PlayTypeSelectedListener(ReadActivity readActivity){
        this.activity = readActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Constants.playType = position;
        activity.preferences.setString(Constants.playTypeKey, "" + position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
