/*
 * Forwards the stop button click to the activity's musicService.stopPlayback(); the service must
 * be set before the click, as it is used unchecked.
 */
package com.us.quran;

import android.view.View;

class StopAudioClickListener implements View.OnClickListener {
    final ReadActivity activity;

    StopAudioClickListener(ReadActivity readActivity) {
        activity = readActivity;
    }

    /**
     * Stops the playing audio
     */
    @Override
    public void onClick(View view) {
        activity.musicService.stopPlayback();
    }
}
