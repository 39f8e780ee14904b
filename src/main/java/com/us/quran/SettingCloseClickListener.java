/*
 * Dismisses the settings activity's current dialog on click; the click itself writes nothing to
 * pendingValues.
 */
package com.us.quran;

import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingCloseClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
