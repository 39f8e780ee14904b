/*
 * Lets the user set a daily or weekly reminder for the surah whose index arrives in the surah
 * extra. onCreate loads the reminders JSON and prefills the time picker and spinners from the
 * entry stored under that index; with no entry, it keeps the current time and the spinners'
 * defaults. On Done, a Reminder is built from the controls. scheduleAlarm then registers a
 * repeating AlarmManager broadcast to NotificaionReciever, after which the reminder is written to
 * JSON and saved.
 */
package com.us.quran;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.us.model.JsonFileStore;
import com.us.model.Reminder;
import com.us.model.ReminderType;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

	private Toolbar toolbar;
	private int surahIndex = 0;
	ArrayList<String> surahNames;
	TextView titleView;
	TimePicker timePicker;
	Spinner dayTypeSpinner;
	Spinner dayOfWeekSpinner;
	Calendar calendar;
	Reminder schedule;
	JsonFileStore dataStore;
	
	private void scheduleAlarm(){
		Intent in = new Intent(getApplicationContext(), NotificaionReciever.class);
		in.putExtra("surahId", schedule.surahId);
		// The request code is the surah id, so a new reminder for the same surah updates that
		// PendingIntent and replaces its alarm, while other surahs keep separate alarms.
		PendingIntent pIntent = PendingIntent.getBroadcast(this, schedule.surahId, in, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// Calendar still holds the time of screen creation; only hour and minute are overwritten,
		// seconds are kept. A time already past moves on to the next day or week.
		if(schedule.type == ReminderType.Daily){
			calendar.set(Calendar.HOUR_OF_DAY, schedule.hour);
			calendar.set(Calendar.MINUTE, schedule.minute);
			if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 1);
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);
		}
		else{
			// schedule.day is the spinner position plus one, compared directly with Calendar's
			// DAY_OF_WEEK values 1 to 7. Starting from Monday, the loop steps one day at a time
			// through all seven values until it matches.
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); 
			while(calendar.get(Calendar.DAY_OF_WEEK) != schedule.day)
				calendar.add(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, schedule.hour);
			calendar.set(Calendar.MINUTE, schedule.minute);
			// If that weekday's time has already passed this week, the first alarm moves one week
			// ahead. Later alarms follow every 7 × INTERVAL_DAY.
			if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 7);
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pIntent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		dataStore = new JsonFileStore(this);
		dataStore.loadReminders();
		
		// With no surah extra, index 0 is used for the title and for the reminder key.
		surahIndex = getIntent().getIntExtra("surah", 0);
		surahNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.surahs)));
		titleView = (TextView)findViewById(R.id.textViewTitle);
		titleView.setText(surahNames.get(surahIndex));
		
		timePicker = (TimePicker)findViewById(R.id.timePicker);
		calendar = Calendar.getInstance();
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		dayTypeSpinner = (Spinner)findViewById(R.id.spinnerDayWeek);
		dayTypeSpinner.setOnItemSelectedListener(new ReminderTypeSelectedListener(this));
		dayOfWeekSpinner = (Spinner)findViewById(R.id.spinnerDays);
		
		try{
			// Reminders are keyed by the surah index as a string. A missing key throws, and the
			// empty catch leaves the defaults set above.
			JSONObject json = dataStore.remindersJson.getJSONObject(""+surahIndex);
			timePicker.setCurrentHour(json.getInt("hour"));
			timePicker.setCurrentMinute(json.getInt("min"));
			String type  = json.getString("type");
			if(type.equals(ReminderType.Weekly.toString())){
				dayTypeSpinner.setSelection(1);
				// The stored day is 1-based and the spinner is 0-based, hence the minus one.
				dayOfWeekSpinner.setSelection(json.getInt("day") - 1);
			}
		}
		catch(Exception e){
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_notification, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		else if(id == R.id.action_done){
			// Position 0 of the type spinner means Daily. Its day is -1 because the daily branch
			// of scheduleAlarm never reads it.
			if(dayTypeSpinner.getSelectedItemPosition() == 0){
				schedule = new Reminder(surahIndex, 
						ReminderType.Daily, -1,
						timePicker.getCurrentHour(), 
						timePicker.getCurrentMinute());
			}
			else{
				schedule = new Reminder(surahIndex, 
						ReminderType.Weekly, dayOfWeekSpinner.getSelectedItemPosition() + 1,
						timePicker.getCurrentHour(), 
						timePicker.getCurrentMinute());
			}
			// The alarm is registered before the JSON write. If the write or save throws, the
			// alarm stays set and the screen stays open.
			scheduleAlarm();
			try{
				dataStore.remindersJson.put(""+surahIndex, schedule.toJson());
				dataStore.saveReminders();
				this.finish();
			}
			catch(Exception e){
				
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
