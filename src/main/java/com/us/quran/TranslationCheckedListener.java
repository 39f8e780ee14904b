/*
 * Handles the switch whose state goes to audioStatusKey. Turning it off stores "false". Turning it
 * on stores "true" only if ReminderUtils.getFolderSize of dataFile is at least 100; otherwise it
 * flips translationSwitch back off and shows a non-cancelable Yes/No download prompt.
 */
package com.us.quran;

import android.widget.CompoundButton;

import com.us.model.Constants;
import com.us.model.ReminderUtils;

class TranslationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    TranslationCheckedListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean audioStatus) {
        if(audioStatus)
        {

            // Exactly 100 counts as present. Anything below leaves audioStatusKey unchanged here,
            // and the prompt's buttons take over.
            if(ReminderUtils.getFolderSize(activity.dataFile)<100) {
                activity.translationSwitch.setChecked(false);
                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity);
                dialog.setTitle("Download Required");
                dialog.setMessage("Download Urdu/Hindi Translation?");
                dialog.setCancelable(false);
                dialog.setPositiveButton("Yes", new TranslationDownloadConfirmListener(this));
                dialog.setNegativeButton("No", new TranslationDownloadDeclineListener(this));
                dialog.create().show();
            }
            else
            {
                activity.pendingValues.put(Constants.audioStatusKey, "true");
            }
        }
        else
        {
            activity.pendingValues.put(Constants.audioStatusKey, "false");
        }
    }
}
