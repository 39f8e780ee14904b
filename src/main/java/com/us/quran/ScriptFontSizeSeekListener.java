/*
 * Updates the script font size label while the seek bar moves, showing progress plus 8, the same
 * offset FontSizeSaveClickListener stores; progress 10 shows "Script Font Size: 18".
 */
package com.us.quran;

import android.widget.SeekBar;
import android.widget.TextView;

class ScriptFontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView label;
    final SettingActivity activity;

    ScriptFontSizeSeekListener(SettingActivity settingActivity, TextView textView) {
        activity = settingActivity;
        label = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        label.setText("Script Font Size: " + (8+progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
