package com.us.quran;

import android.view.View;

/**
 * Click handler that asks the activity's music service for the previous verse.
 */
class PreviousClickListener implements View.OnClickListener {
    final ReadActivity activity;

    PreviousClickListener(ReadActivity readActivity) {
        activity = readActivity;
    }

    /**
     * Plays previous Verse of Quranic Audio
     */
    @Override
    public void onClick(View view)
    {
        activity.musicService.playPrevious();
    }

}
