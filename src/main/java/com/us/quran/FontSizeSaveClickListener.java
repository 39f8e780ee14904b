/*
 * Turns the two seek bar positions into font size strings when its view is clicked.
 */
package com.us.quran;

import android.view.View;
import android.widget.SeekBar;

import com.us.model.Constants;

/**
 * Saves both font sizes into pendingValues, refreshes the settings list, and closes the dialog.
 */
class FontSizeSaveClickListener implements View.OnClickListener {
    final SeekBar scriptSizeBar;
    final SettingActivity activity;
    final SeekBar translationSizeBar;

    FontSizeSaveClickListener(SettingActivity settingActivity, SeekBar scriptSizeSeekBar, SeekBar translationSizeSeekBar) {
        activity = settingActivity;
        scriptSizeBar = scriptSizeSeekBar;
        translationSizeBar = translationSizeSeekBar;
    }

    @Override
    public void onClick(View v) {
        // Each size is the progress plus 8, the same offset the seek listeners show in their
        // labels: progress 0 saves "8" and progress 12 saves "20".
        activity.pendingValues.put(Constants.scriptSizeKey, Integer.toString(8 + scriptSizeBar.getProgress()));
        activity.pendingValues.put(Constants.transSizeKey, Integer.toString(8+translationSizeBar.getProgress()));
        // The settings list is rebuilt and redrawn before the dialog is dismissed.
        activity.loadSettingItems();
        activity.settingsAdapter.notifyDataSetChanged();
        activity.dialog.dismiss();
    }
}
