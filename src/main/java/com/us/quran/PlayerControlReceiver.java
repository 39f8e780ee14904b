/*
 * Routes player control broadcasts to ReadActivity's music service. The close action stops
 * foreground mode and playback, and "privious" and "next" step backward or forward.
 */
package com.us.quran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerControlReceiver extends BroadcastReceiver {

    final ReadActivity activity;

    PlayerControlReceiver(ReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Any other action does nothing. musicService must already be set by
        // MusicServiceConnection before these broadcasts arrive.
        if(action.equals("com.us.quran.player.close")){
            activity.musicService.stopForeground(true);
            activity.musicService.stopPlayback();
        } else if(action.equals("privious")){
            activity.musicService.playPrevious();
        } else if(action.equals("next")){
            activity.musicService.playNext();
        }
    }
}
