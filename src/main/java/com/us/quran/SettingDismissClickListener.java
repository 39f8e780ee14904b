/*
 * Dismisses whatever dialog the settings activity holds in its dialog field; this click stores no
 * setting.
 */
package com.us.quran;

import android.view.View;

class SettingDismissClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingDismissClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
