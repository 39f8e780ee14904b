/*
 * Plays ayah audio files in order from a playlist of Verse objects and reports events through
 * broadcasts with the action "quran.MusicService.End", told apart by the intent's flag value. A
 * client binds, which sets the context used for every broadcast, then calls setPlaylist and starts
 * playback with playReciterAt or playTrack. Each finished track triggers onCompletion, which
 * chooses between playing the translation audio, repeating the track and moving to the next one.
 * onPrepared puts the service in the foreground with a notification whose buttons send broadcasts.
 * Destroying the service releases the player and makes later completions do nothing.
 */
package com.us.quran;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.us.model.Constants;
import com.us.model.Verse;
import com.us.quranpro.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MusicService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener{

    /**
     * Cleared in onDestroy so a completion callback arriving after the player is released does
     * nothing.
     */
    boolean active=true;
    Context context;
    Intent broadcastIntent;
    private MediaPlayer mediaPlayer;
    private int reciterId;
    private ArrayList playlist;
    private int currentIndex;
    private String notificationTitle="";
    /**
     * Set by playTrack and cleared by playCurrentOrSkip, so with translation audio enabled each
     * recited track is followed by its translation.
     */
    boolean continuous =false;
    private final IBinder binder =new MusicBinder(this);
    /**
     * Counts replays of the current track against Constants.playType; reset to zero whenever
     * playback moves on or playReciterAt starts a track.
     */
    int repeatCount=0;
    public void configurePlayer(){
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every broadcast goes through this context, so a client must bind before calling any play
        // or stop method.
        context=getApplicationContext();
        return binder;
    }
    /**
     * Sets continuous, so the next completion calls playCurrentOrSkip when Constants.translationAudioEnabled
     * is set.
     */
    public void playTrack(int index){
        currentIndex =index;
        continuous =true;
        mediaPlayer.reset();
        String path;
        try {
            // Worked example: reciterId 7 with a Verse of surahId 1 and id 5 gives "7/002005"; the
            // 0-based surahId is raised by one, and both numbers are zero-padded to three digits.
            path = reciterId + File.separator
                    + String.format("%03d", ((Verse) playlist.get(index)).surahId + 1)
                    + String.format("%03d", ((Verse) playlist.get(index)).id);
        } catch(Exception et){
            // If building the path throws, for example on an index outside the playlist, nothing
            // plays and no broadcast is sent.
            return;
        }
        path=Constants.appDirectory(this)
                +path+".dat";
        try{
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // On success the intent carries flag value 10 and the played index as "progress"; the
            // same intent object is reused for every broadcast, so "progress" stays on it for
            // later ones.
            broadcastIntent.setFlags(10);
            broadcastIntent.putExtra("progress", currentIndex);
            context.sendBroadcast(broadcastIntent);
        } catch (IOException e){
            // A file that cannot be opened or prepared is reported with flag value 30 and its
            // index; no completion follows, so nothing advances on its own.
            broadcastIntent.setFlags(30);
            broadcastIntent.putExtra("progress",currentIndex);
            context.sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            // Other failures are only logged, with no broadcast.
            Log.e("MUSIC SERVICE", "Error setting data source", e);
        }
    }
    public void playReciterAt(int index, int reciter){
        this.reciterId=reciter;
        playTrack(index);
        // A newly chosen track starts with no replays counted.
        repeatCount=0;
    }
    public void	setPlaylist(ArrayList verseList){
        this.playlist = verseList;
    }
    /**
     * Clearing continuous first sends the completion of this translation track to the
     * repeat-and-advance logic in onCompletion instead of back here.
     */
    public void playCurrentOrSkip(){
        continuous=false;
        mediaPlayer.reset();
        // Uses the Constants.translationAudioId directory in place of the reciter id. When the file
        // cannot be loaded, playback moves on to the next ayah via playTrack.
        String path= Constants.translationAudioId
        + File.separator
        + String.format("%03d", ((Verse) playlist.get(currentIndex)).surahId+1)
        + String.format("%03d", ((Verse) playlist.get(currentIndex)).id);
        // The file follows the same layout as playTrack's, for example the translationAudioId
        // directory followed by "002005.dat".
        path=Constants.appDirectory(this)
                +path+".dat";
        try{
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e){
            // A missing translation file is reported with flag value 56 and its index before
            // moving on; at the end of the playlist flag value 20 is sent instead of starting
            // another track.
            broadcastIntent.setFlags(56);
            broadcastIntent.putExtra("progress",currentIndex);
            context.sendBroadcast(broadcastIntent);
            currentIndex++;
            if(currentIndex ==playlist.size()){
                broadcastIntent.setFlags(20);
                context.sendBroadcast(broadcastIntent);
            } else {
                playTrack(currentIndex);
            }

        } catch (Exception e) {
            Log.e("MUSIC SERVICE", "Error setting data source", e);
        }
    }
    public void playPrevious() {
        currentIndex--;
        // Stepping back from the first ayah wraps to the last; playNext likewise wraps from the
        // last to the first, whereas onCompletion stops at the end.
        if (currentIndex == -1) {
            currentIndex = playlist.size()-1;
        }
        playTrack(currentIndex);
    }
    public void playNext() {

        currentIndex++;
        if (currentIndex == playlist.size()) {
            currentIndex = 0;
        }
        playTrack(currentIndex);
    }
    public void stopPlayback(){
        mediaPlayer.reset();
        // This is the same flag value that is sent when the playlist runs out.
        broadcastIntent.setFlags(20);
        context.sendBroadcast(broadcastIntent);
    }
    public void pauseAudio(){
        // Pausing only while playing avoids calling pause in a state where MediaPlayer does not
        // allow it.
        if(mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if(!active)
            return;
        // With translation enabled, a finished recitation is followed by its translation before
        // any repeat logic runs.
        if (continuous&&Constants.translationAudioEnabled ){
            playCurrentOrSkip();
        } else {
            // mode 8 repeats the current track without end
            if(Constants.playType==8){
                playTrack(currentIndex);
            } else if(repeatCount<Constants.playType){
                repeatCount++;
                playTrack(currentIndex);
            } else {
                repeatCount=0;
                currentIndex++;
                // After the last ayah, flag value 20 is sent and currentIndex is left equal to the
                // playlist size.
                if (currentIndex == playlist.size()) {
                    broadcastIntent.setFlags(20);
                    context.sendBroadcast(broadcastIntent);
                } else {
                    playTrack(currentIndex);
                }
            }
        }

    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which repeats or advances as usual.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        currentIndex =0;
        // One player is created here and reused; each play method resets it before loading a new
        // file.
        mediaPlayer = new MediaPlayer();
        configurePlayer();
        broadcastIntent =new Intent();
        broadcastIntent.setAction("quran.MusicService.End");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        active=false;
        stopForeground(true);
    }
    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when a client binds again.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        mediaPlayer.start();

        Intent contentIntent = new Intent(this, ReadActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a ReadActivity already in the task, closing activities
        // above it, instead of stacking a new one.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0,
                contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The close, next and previous buttons each send a broadcast with its own action string;
        // all three use request code 0 and are told apart by those actions.
        Intent closeIntent = new Intent("com.us.quran.player.close");
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this,0,closeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        Intent nextIntent = new Intent("next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this,0,nextIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        Intent previousIntent = new Intent("privious");
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this,0,previousIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
        builder.setContentIntent(contentPendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(notificationTitle)
                .setOngoing(true)
                .setContentTitle("Playing")
                .addAction(R.drawable.action_previous,"Previous",previousPendingIntent)
                .addAction(R.drawable.action_next,"Next",nextPendingIntent)
                .addAction(R.drawable.action_close,"Close",closePendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentText(((Verse)playlist.get(currentIndex)).note
                        +", Ayah:"+((Verse)playlist.get(currentIndex)).id);


        // Notification id 1 is used every time, so each newly prepared track updates the one
        // ongoing notification rather than adding another.
        startForeground(1,
                builder.build());
    }

}
