/*
 * Records the Arabic chapters switch in the settings activity's pendingValues map as the text
 * "true" or "false" every time the switch changes.
 */
package com.us.quran;

import android.widget.CompoundButton;

import com.us.model.Constants;

class ArabicChaptersCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    ArabicChaptersCheckedListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean chaptersStatus) {
        activity.pendingValues.put(Constants.arabicChaptersKey, ""+ chaptersStatus);
    }
}
