/*
 * Handles the player's end broadcast for ReadActivity and branches on the intent's flags: a user
 * stop, missing audio files, a required download, or otherwise an ayah position to scroll to. The
 * stop and missing-audio paths clear list focus, show the selector and take the service out of the
 * foreground, and missing audio also turns translation audio off. The download path records the
 * surah and shows a prompt whose buttons are DownloadConfirmListener and CancelDownloadListener.
 */
package com.us.quran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.us.model.Constants;
import com.us.model.Verse;

class MusicEndReceiver extends BroadcastReceiver {

    final ReadActivity activity;

    MusicEndReceiver(ReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String eventName = intent.getAction();

        // Broadcasts with any other action are ignored.
        if(eventName.equals("quran.MusicService.End")){
            int flagValue = intent.getFlags();
            // "progress" carries an index into activity.ayahs and defaults to 0 when the extra is
            // absent.
            int ayahId = intent.getIntExtra("progress", 0);

            //playing stoped by user
            if(flagValue == 20){
                Toast.makeText(activity, "Playing Stoped", Toast.LENGTH_SHORT).show();
                activity.ayahList.clearFocus();

                activity.showSelector();
                activity.musicService.stopForeground(true);

            } 
            //unable to find Audio Files
            else if(flagValue == 56){
                Toast.makeText(activity, "Unable to find Audio Files..", Toast.LENGTH_SHORT).show();
                activity.ayahList.clearFocus();

                activity.showSelector();
                Constants.translationAudioEnabled = false;
                activity.musicService.stopForeground(true);

            }
            //Display Download Prompt
            else if(flagValue == 30) {//show download dialod

                activity.musicService.stopForeground(true);

                //show selector
                Verse entry = (Verse)activity.ayahs.get(ayahId);
                // Stored so that DownloadConfirmListener can build the audio URL for this surah
                // when Yes is pressed.
                activity.surahNumber = "" + entry.surahId;
                activity.showSelector();

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                builder.setTitle("Download Required");
                // With setCancelable(false), the back button and outside taps cannot close the
                // prompt; only Yes or No closes it.
                builder.setMessage( "Download " + entry.note+ " for selected recieter").setCancelable(false)
                        .setPositiveButton("Yes", new DownloadConfirmListener(this))
                        .setNegativeButton("No", new CancelDownloadListener(this));
                builder.create().show();
            }
            //scroll to ayah number
            else {
                activity.showPlayerBar();

                int position = intent.getIntExtra("progress", 0);

                activity.ayahList.clearFocus();
                // Posted to the list's queue so ScrollToPositionRunnable takes focus and selects
                // the row after the current work and the clearFocus call.
                activity.ayahList.post(new ScrollToPositionRunnable(this, position));
			}
        }
    }
}
