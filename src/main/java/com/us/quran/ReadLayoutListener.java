/*
 * One-shot layout callback. After ayahList's next layout it starts playback at ayah 0, then
 * unregisters itself so later layouts don't restart playback.
 */
package com.us.quran;

import android.view.ViewTreeObserver;

class ReadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MusicServiceConnection connection;

    ReadLayoutListener(MusicServiceConnection connection){
        this.connection = connection;
    }

    @Override
    public void onGlobalLayout() {
        connection.activity.playAyah(0);
        connection.activity.ayahList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
