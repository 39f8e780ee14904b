/*
 * Drives the reminder flow through Robolectric. NotificationActivity sets a reminder from its
 * spinners and time picker, and the shadow AlarmManager records the alarm. JsonFileStore reads
 * back the cached JSON, and the alarm's own broadcast is replayed to check the notification. The
 * second test opens MainActivity's Reminders tab, edits one entry through the same activity and
 * deletes another. Each test counts every alarm set during it through the shared alarm shadow
 * field.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.us.model.JsonFileStore;
import com.us.quranpro.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static com.us.quran.ViewTexts.texts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * The application context Robolectric builds for each test; the intents and JsonFileStore are
     * created from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system AlarmManager; it keeps every alarm set through that service, so
     * getScheduledAlarms and peekNextScheduledAlarm see what the activities scheduled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** A weekly reminder set on the reminder screen schedules its alarm and is cached; the alarm's broadcast posts a notification opening the reader; a daily one at an hour already past starts tomorrow. */
    @Test
    public void weeklyReminderSchedulesAlarmAndNotifies() throws Exception {
        // The surah extra is 2 and the title reads Ali-Imran, the third surah, so the extra counts
        // from zero; the same 2 comes back as surahId in the cached JSON and as surahnotify in the
        // notification's intent.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class).putExtra("surah", 2)).setup().get();
        Spinner days = (Spinner) activity.findViewById(R.id.spinnerDays);
        assertEquals("Ali-Imran", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
        // The day spinner starts hidden and must appear only after the repeat spinner moves to
        // position 1; idling the main looper lets the selection callback run before the visibility
        // is checked again.
        assertEquals(View.GONE, days.getVisibility());
        ((Spinner) activity.findViewById(R.id.spinnerDayWeek)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, days.getVisibility());
        // Position 2 of the day list is Tuesday, stored as day 3, which equals Calendar.TUESDAY:
        // the stored day is the position plus one.
        days.setSelection(2);
        ((TimePicker) activity.findViewById(R.id.timePicker)).setHour(7);
        ((TimePicker) activity.findViewById(R.id.timePicker)).setMinute(30);
        // Done must schedule the alarm, write the reminder and finish the activity, as the checks
        // below confirm.
        shadowOf(activity).clickMenuItem(R.id.action_done);

        assertTrue(activity.isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // A weekly reminder repeats every seven days (7 × INTERVAL_DAY), and its first trigger,
        // read back through a local Calendar, falls on a Tuesday at 07:30.
        assertEquals(Arrays.asList(7 * AlarmManager.INTERVAL_DAY, (long) Calendar.TUESDAY, 7L, 30L), Arrays.asList(alarm.interval,
                (long) at.get(Calendar.DAY_OF_WEEK), (long) at.get(Calendar.HOUR_OF_DAY), (long) at.get(Calendar.MINUTE)));
        JsonFileStore store = new JsonFileStore(app);
        store.loadReminders();
        // The cache is keyed by the surah as a string, with type Weekly and day 3.
        assertEquals("{\"2\":{\"surahId\":2,\"hour\":7,\"min\":30,\"day\":3,\"type\":\"Weekly\"}}", store.remindersJson.toString());

        // Replays the PendingIntent's saved intent as the alarm would fire it; the looper run
        // delivers it so notification id 1 can be posted.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Read Surah: Ali-Imran", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens ReadActivity with surahnotify=2, the same zero-based
        // surah.
        assertEquals("#Intent;component=com.us.quranpro/com.us.quran.ReadActivity;S.surahnotify=2;end",
                shadowOf(shown.contentIntent).getSavedIntent().toUri(0));

        // No repeat choice is made here, and 00:00 has already passed today, so this daily
        // reminder has to start tomorrow; the future-time check below fails if it were set for
        // today.
        NotificationActivity daily = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class).putExtra("surah", 3)).setup().get();
        ((TimePicker) daily.findViewById(R.id.timePicker)).setHour(0);
        ((TimePicker) daily.findViewById(R.id.timePicker)).setMinute(0);
        shadowOf(daily).clickMenuItem(R.id.action_done);
        // Two alarms: the shadow still holds the weekly one after its broadcast, plus the new
        // daily one.
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            assertTrue(scheduled.triggerAtTime > System.currentTimeMillis());
        }
    }

    /** The Reminders tab lists reminders with time and day (also on return to the tab), opens one to edit, and deleting one cancels its alarm and uncaches it. */
    @Test
    public void remindersTabListsEditsAndDeletes() throws Exception {
        // The ActivityController is kept so the activity can be paused and resumed later; pager
        // page 2 is the Reminders tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) main.get().findViewById(R.id.listViewNotifications);
        // Each row yields two texts, the surah name and the time with its repeat, so four strings
        // mean two reminders.
        assertEquals(Arrays.asList("Al-Kahf", "4:00 PM (Every Friday)", "Ya-Sin", "6:00 AM (Daily)"), texts(list));

        // Clicking the first row starts NotificationActivity for that reminder; the started intent
        // is fed into a new activity to edit it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        NotificationActivity edit = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        Spinner days = (Spinner) edit.findViewById(R.id.spinnerDays);
        // The edit screen loads the stored day, Friday, into the day spinner; position 2 turns it
        // into Tuesday.
        assertEquals("Friday", days.getSelectedItem());
        days.setSelection(2);
        shadowOf(edit).clickMenuItem(R.id.action_done);
        // Pausing and resuming MainActivity is what must refresh the list here, since the tab does
        // not change.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Al-Kahf", "4:00 PM (Every Tuesday)", "Ya-Sin", "6:00 AM (Daily)"), texts(list));

        // Child 1 is the second row, Ya-Sin.
        list.getChildAt(1).findViewById(R.id.buttonDelete).performClick();
        // Also runs main-looper tasks due within the next two seconds, so delete work posted with
        // a delay finishes before the list is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Al-Kahf", "4:00 PM (Every Tuesday)"), texts(list));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Only the Al-Kahf alarm stays, with surahId 17, the same zero-based number used as its
        // cache key.
        assertEquals(17, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("surahId", -1));
        JsonFileStore store = new JsonFileStore(app);
        store.loadReminders();
        // Only key 17 remains in the cached JSON, so the delete removes both the alarm and the
        // stored entry.
        assertEquals("[\"17\"]", store.remindersJson.names().toString());

        // Leaving for tab 0 and coming back may rebuild the tab's views, so the list is looked up
        // again rather than reusing the old reference.
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.pager);
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Al-Kahf", "4:00 PM (Every Tuesday)"),
                texts((ListView) main.get().findViewById(R.id.listViewNotifications)));
    }
}
