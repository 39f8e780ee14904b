/*
 * Robolectric tests of MainActivity's start: the toolbar and four-tab bar, the two default
 * reminders scheduled with AlarmManager and saved through JsonFileStore on first launch, and the
 * About dialog opened from the menu.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;

import com.us.model.JsonFileStore;
import com.us.quranpro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Start: toolbar, four icon tabs, two default reminders scheduled at their next times and saved once (first launch only). */
    @Test
    public void firstStartShowsTabsAndSchedulesDefaultRemindersOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }

        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // Alarm order is not fixed, so the pair is swapped when the first alarm's surahId extra is
        // not 17; surah 17 is the weekly reminder and 35 the daily one.
        ScheduledAlarm weekly = alarms.get(0), daily = alarms.get(1);
        if (shadowOf(weekly.operation).getSavedIntent().getIntExtra("surahId", -1) != 17) {
            weekly = alarms.get(1);
            daily = alarms.get(0);
        }
        assertEquals(35, shadowOf(daily.operation).getSavedIntent().getIntExtra("surahId", -1));
        // Trigger times are read as local calendar fields: Friday at 16:00 repeating every seven
        // days, and 06:00 repeating daily, both required to lie after the current time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(weekly.triggerAtTime);
        assertEquals(Calendar.FRIDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY * 7, weekly.interval);
        at.setTimeInMillis(daily.triggerAtTime);
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        assertTrue(weekly.triggerAtTime > System.currentTimeMillis() && daily.triggerAtTime > System.currentTimeMillis());

        JsonFileStore store = new JsonFileStore(activity);
        store.loadReminders();
        JSONObject r17 = store.remindersJson.getJSONObject("17");
        assertEquals("Weekly", r17.getString("type"));
        assertEquals(Calendar.FRIDAY, r17.getInt("day"));
        assertEquals(16, r17.getInt("hour"));
        assertEquals("Daily", store.remindersJson.getJSONObject("35").getString("type"));

        // Dropping the daily reminder from the file and cancelling its alarm before a second
        // launch shows that defaults are not recreated: one alarm remains and "35" stays absent.
        store.remindersJson.remove("35");
        store.saveReminders();
        am.cancel(daily.operation);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        store.loadReminders();
        assertFalse(store.remindersJson.has("35"));
    }

    /** About (menu) shows the dialog and its Okay closes it. */
    @Test
    public void aboutMenuShowsDialogAndOkayDismissesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Okay on the shown dialog must dismiss it.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textViewOkay).performClick();
        assertFalse(dialog.isShowing());
    }
}
