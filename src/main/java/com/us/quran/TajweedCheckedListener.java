/*
 * Stores the tajweed switch state in the settings activity's pendingValues as the string "true" or
 * "false" each time the switch changes.
 */
package com.us.quran;

import android.widget.CompoundButton;

import com.us.model.Constants;

class TajweedCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    TajweedCheckedListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean tajweedStatus) {
        activity.pendingValues.put(Constants.tajweedKey, ""+tajweedStatus);
    }
}
