/*
 * Binder handed to bound clients so they can reach the music service instance directly.
 */
package com.us.quran;

import android.os.Binder;

public class MusicBinder extends Binder {
    final MusicService service;

    public MusicBinder(MusicService service) {
        this.service = service;
    }

    public MusicService getService() {
        return service;
    }

}
