/*
 * Wires the next-verse button to the activity's musicService, which must already be set because
 * playNext() is called on it without a null check.
 */
package com.us.quran;

import android.view.View;

class NextVerseClickListener implements View.OnClickListener {
    final ReadActivity activity;

    NextVerseClickListener(ReadActivity readActivity) {
        activity = readActivity;
    }

    /**
     * PLays next Verse of Quranic Audio
     */
    @Override
    public void onClick(View view)
    {
        activity.musicService.playNext();
    }

}
