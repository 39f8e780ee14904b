/*
 * Connects ReadActivity to the music service. On connect it stores the service, hands it the ayah
 * list and marks it bound; on disconnect it only clears the bound flag.
 */
package com.us.quran;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MusicServiceConnection implements ServiceConnection {

    final ReadActivity activity;

    MusicServiceConnection(ReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MusicBinder binder = (MusicBinder) service;
        activity.musicService = binder.getService();
        activity.musicService.setPlaylist(activity.ayahs);
        activity.serviceBound = true;

        if (activity.playRequested) {
            // If playback was requested before binding finished, ReadLayoutListener starts at ayah
            // 0 after the list's next layout.
            activity.ayahList.getViewTreeObserver().addOnGlobalLayoutListener(new ReadLayoutListener(this));
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceBound = false;
    }
}
