/*
 * Maps taps on the settings list to dialogs: row 0 opens the script dialog, row 1 the font size
 * dialog, and any other row does nothing here.
 */
package com.us.quran;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * Calls appropriate dialog on item click
     */
    @Override
    public void onItemClick(AdapterView listview, View children, int clickedPosition, long startingPosition) {
        if(clickedPosition==0)
        {
            activity.showScriptDialog();
        }
        else
        if(clickedPosition==1)
        {
            activity.showFontSizeDialog();
        }
    }
}
