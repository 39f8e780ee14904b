package com.us.quran;

import android.view.View;

/**
 * Click handler that forwards to the activity's music service; it holds the activity for its whole
 * lifetime.
 */
class PauseAudioClickListener implements View.OnClickListener {

    final ReadActivity activity;

    PauseAudioClickListener(ReadActivity readActivity) {
        activity = readActivity;
    }

    /**
     * Pauses the audio of the music service when clicked
     */
    @Override
    public void onClick(View view) {
        // Assumes musicService is already bound; a null service throws here.
        activity.musicService.pauseAudio();
    }
}
