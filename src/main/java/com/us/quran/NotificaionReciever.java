/*
 * Turns a scheduled broadcast into a notification that opens the reading screen for one surah.
 * onReceive reads the surahId extra, defaulting to 0, and showNotification uses it both as the
 * index into the surahs name array and, as a string, as the surahnotify extra for ReadActivity.
 */
package com.us.quran;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.us.quranpro.R;

import java.util.Random;

public class NotificaionReciever extends BroadcastReceiver {

	private void showNotification(int surahId, Context context){
		Intent notificationIntent = new Intent(context, ReadActivity.class);
		notificationIntent.putExtra("surahnotify", ""+surahId);
		Random rand = new Random();
		// A random request code gives each notification its own PendingIntent instead of updating
		// an earlier one.
		PendingIntent contentIntent =  PendingIntent.getActivity(context, rand.nextInt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		String[]names = context.getResources().getStringArray(R.array.surahs);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
		.setSmallIcon(R.mipmap.ic_launcher)
		.setContentTitle("Quran  Notification")
		.setContentText("Read Surah: "+ names[surahId]);
		
		builder.setContentIntent(contentIntent);
		builder.setAutoCancel(true);
		
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 means each new notification replaces the one still showing.
		manager.notify(1, builder.build());
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("surahId", 0);
		showNotification(id, context);
	}
}
