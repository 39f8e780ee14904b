/*
 * Hosts the app's tabbed home screen and routes actions from the FragmentInteractionListener
 * callback and the menu to other screens. On first launch, detected by a missing preference key,
 * onCreate schedules two default reminders with AlarmManager and saves them in the JsonFileStore.
 * On every launch it reloads reminder settings, builds the pager and tabs, and sets up the
 * toolbar. onItemAction maps an action string to an intent for the matching activity. The settings
 * screen is started for a result, and reminder settings are reloaded when it returns OK.
 */
package com.us.quran;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.us.model.Constants;
import com.us.model.JsonFileStore;
import com.us.model.PrefsStore;
import com.us.model.Reminder;
import com.us.model.ReminderType;
import com.us.model.ReminderUtils;
import com.us.quranpro.R;

import java.util.Calendar;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements FragmentInteractionListener {
    SectionsPagerAdapter pagerAdapter;
    ViewPager pager;
    Toolbar toolbar;
    PrefsStore prefs;
    android.support.v7.app.AlertDialog aboutDialog;
    int[] tabIcons={
            R.drawable.ic_home,
            R.drawable.ic_catagory,
            R.drawable.ic_notifications,
            R.drawable.ic_atlas
    };
    /**
     * Sets a repeating wake-up alarm that broadcasts to NotificaionReciever with the reminder's
     * surahId. The surahId is also the PendingIntent request code, so each surah gets its own
     * alarm, and scheduling the same surah again replaces its earlier alarm instead of adding a
     * second.
     */
    private void scheduleAlarm(Reminder reminder){
        Intent intent = new Intent(getApplicationContext(), NotificaionReciever.class);
        intent.putExtra("surahId",reminder.surahId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, reminder.surahId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar firingCal= Calendar.getInstance();
        AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // Only the hour and minute are set; a time already past moves on to the next day or week.
        if(reminder.type==ReminderType.Daily){
            firingCal.set(Calendar.HOUR_OF_DAY,reminder.hour);
            firingCal.set(Calendar.MINUTE,reminder.minute);
            // Example: a daily 06:00 reminder set at 09:30 first lands on today's 06:00, which is
            // already past, so it moves to 06:00 tomorrow and repeats every 24 hours.
            if (firingCal.before(Calendar.getInstance())) firingCal.add(Calendar.DATE, 1);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }else{
            // start from Monday and move forward to the reminder's weekday
            firingCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // reminder.day must be one of the Calendar day constants, SUNDAY to SATURDAY, for this
            // loop to end; stepping forward from Monday reaches any of them within six days.
            while (firingCal.get(Calendar.DAY_OF_WEEK) != reminder.day) {
                firingCal.add(Calendar.DATE, 1);
            }
            firingCal.set(Calendar.HOUR_OF_DAY, reminder.hour);
            firingCal.set(Calendar.MINUTE, reminder.minute);
            // A weekday and time that have already passed this week move to the same slot next
            // week, and the alarm then repeats every seven days.
            if (firingCal.before(Calendar.getInstance())) firingCal.add(Calendar.DATE, 7);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }
    }
    private  void showAboutDialog(){
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View subView = inflater.inflate(R.layout.custom_dialog_about, null);
        TextView textViewOkay=(TextView)subView.findViewById(R.id.textViewOkay);
        textViewOkay.setOnClickListener(new MainDismissListener(this));
        aboutDialog=new android.support.v7.app.AlertDialog.Builder(this).setView(subView).setTitle("About Us").create();
        aboutDialog.show();
    }
    @Override
    public void onItemAction(String action, String intentParams){
        // Actions not listed here are ignored. "notification" expects intentParams to be an
        // integer and passes it as an int extra; "read" and "listen" pass it unchanged as the
        // "surah" string; "readpara" passes it as "para"; "mytopics" ignores it.
        if (action.equals("notification")) {
            Intent i = new Intent(this, NotificationActivity.class);
            i.putExtra("surah",Integer.parseInt(intentParams));
            startActivity(i);
        } else if (action.equals("read")) {
            Intent i = new Intent(this, ReadActivity.class);
            i.putExtra("surah", intentParams);
            startActivity(i);
        } else if (action.equals("readpara")) {
            Intent i = new Intent(this, ReadActivity.class);
            i.putExtra("para", intentParams);
            startActivity(i);
        } else if(action.equals("listen")){
            Intent i = new Intent(this, ReadActivity.class);
            i.putExtra("surah", intentParams);
            // "listen" differs from "read" only by this extra, sent as the string "true".
            i.putExtra("play","true");
            startActivity(i);
        } else if(action.equals("mytopics")) {
            Intent intent = new Intent(this, MyTopicsActivity.class);
            startActivity(intent);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings are reloaded only for results from the settings screen, which is started with
        // this same Constants.requestCode, and only when it finished with RESULT_OK.
        if(requestCode == Constants.requestCode) {
            if(resultCode == RESULT_OK) {
                ReminderUtils.loadSettings(prefs);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs=new PrefsStore(this);
        // Default reminders are created only when reading this key throws; the catch then writes
        // the key, so later launches skip the block.
        try{
            prefs.getString(Constants.istTimeKey);
        } catch (Exception e){
            // first launch: the key is missing, so set up the default reminders
            prefs.setString(Constants.istTimeKey,"true");
            JsonFileStore store=new JsonFileStore(this);

            Reminder r17=new Reminder(17,ReminderType.Weekly,Calendar.FRIDAY,16,0);
            scheduleAlarm(r17);
            // A failure to store one reminder is ignored, so the other is still stored and saved;
            // each alarm is scheduled before its JSON is written.
            try {
                store.remindersJson.put("17",r17.toJson());
            } catch (Exception ex){}

            Reminder r35=new Reminder(35,ReminderType.Daily,0,6,0);
            scheduleAlarm(r35);
            try {
                store.remindersJson.put("35", r35.toJson());
            } catch (Exception ex){}
            // The reminders file is written once, after both defaults are in remindersJson.
            store.saveReminders();
        }
        // Runs on every creation, first launch included, after any defaults have been saved.
        ReminderUtils.loadSettings(prefs);
        pagerAdapter=new SectionsPagerAdapter(this, getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
        // tabIcons must have at least as many entries as the adapter yields tabs, or the icon
        // lookup goes out of bounds.
        for(int count=0;count<tabLayout.getTabCount();count++){
            tabLayout.getTabAt(count).setIcon(tabIcons[count]);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);

        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled =false;
        int id = item.getItemId();
        switch(id){
            case R.id.action_settings:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivityForResult(intent, Constants.requestCode);
                handled=true;
                break;
            case R.id.action_bookmark:
                Intent intent1 = new Intent(this, BookMarksActivity.class);
                startActivity(intent1);
                handled=true;
                break;
            // The about item leaves handled false, so after the dialog is shown the item is also
            // passed to the base class.
            case R.id.action_about:
                showAboutDialog();
                break;
        }
        if(handled==false){
            handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
