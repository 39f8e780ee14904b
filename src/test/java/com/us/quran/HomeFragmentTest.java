/*
 * Robolectric tests of the home tab inside MainActivity: surah cards with their bookmark flags and
 * optional Arabic names, taps that start ReadActivity for a surah, its audio or a para, and the
 * long-press menu that shows surah details or opens NotificationActivity. Each action is checked
 * by taking the next started intent from the activity's shadow, so checks must follow the order in
 * which actions were performed.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.us.model.Constants;
import com.us.model.JsonFileStore;
import com.us.model.PrefsStore;
import com.us.model.Verse;
import com.us.quranpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import arabic.text.util.ArabicTextFormatter;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The first test turns Arabic chapter names on through preferences, which can end up in this
     * static; resetting it keeps later tests on the numbered Latin names.
     */
    @After
    public void restore() {
        Constants.arabicChapterNames = false;
    }

    private static ListView surahList(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.LVSurah);
    }

    /**
     * Reads the title of a laid-out row by its child position.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.textView)).getText().toString();
    }

    /** Surah cards show numbered names, the bookmark flag of a bookmarked surah (also on return to the tab), and Arabic names when set. */
    @Test
    public void surahCardsShowNamesFlagsAndArabicNames() throws Exception {
        JsonFileStore store = new JsonFileStore(RuntimeEnvironment.getApplication());
        // Only surah index 1 is bookmarked at first, so row 0 shows no flag and row 1 does.
        store.bookmarksJson.put("1|2", new Verse(2, "tag", 1).toJson());
        store.saveBookmarks();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = surahList(main);
        assertEquals("1: Al-Fatihah", title(list, 0));
        assertEquals("2: Al-Baqarah", title(list, 1));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imageBookMark).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageBookMark).getVisibility());

        // This bookmark is saved after the list was built; the flag on row 0 is expected only
        // after moving the pager to tab 2 and back, with the main looper idled after each move.
        store.bookmarksJson.put("0|1", new Verse(1, "tag", 0).toJson());
        store.saveBookmarks();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        // The list is looked up again because returning to the tab may leave a different ListView
        // in place.
        list = surahList(main);
        assertEquals("1: Al-Fatihah", title(list, 0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageBookMark).getVisibility());

        // Set before a new activity is built, this preference switches titles to the surahs_arabic
        // names, shaped by ArabicTextFormatter and with no number prefix.
        new PrefsStore(RuntimeEnvironment.getApplication()).setString(Constants.arabicChaptersKey, "true");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String arabic = activity.getResources().getStringArray(R.array.surahs_arabic)[0];
        assertEquals(ArabicTextFormatter.format(arabic), title(surahList(activity), 0));
    }

    /**
     * Fails unless the next started activity is ReadActivity, and returns its intent so the caller
     * can check extras.
     */
    private static Intent reader(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Tapping a surah reads it, its play button listens to it, a para row reads the para (1-based). */
    @Test
    public void surahPlayAndParaOpenReader() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = surahList(activity);
        // Row 1 is the second surah, yet the extra is "1", a 0-based index; the play button sends
        // the same surah with play set to "true".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("1", reader(activity).getStringExtra("surah"));
        list.getChildAt(1).findViewById(R.id.buttonPlay).performClick();
        Intent listen = reader(activity);
        assertEquals("1", listen.getStringExtra("surah"));
        assertEquals("true", listen.getStringExtra("play"));
        ListView paras = (ListView) activity.findViewById(R.id.LVChapter);
        // Para row 0 sends para "1", so paras are 1-based while surahs are not.
        paras.performItemClick(paras.getChildAt(0), 0, 0);
        assertEquals("1", reader(activity).getStringExtra("para"));
    }

    /** Long-press menu on a surah: Details shows its _desc facts (Okay closes), Notification opens the reminder screen. */
    @Test
    public void surahContextMenuShowsDetailsOrOpensReminder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item id 0 is Details and id 1 is Notification; position picks the surah row, and the
        // toast text is matched exactly as the app shows it.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String details = ((TextView) dialog.findViewById(R.id.textViewDetail)).getText().toString();
        assertTrue(details, details.contains("The Opening") && details.contains("Meccan"));
        assertEquals("View Detials: Al-Fatihah", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.textViewOkay).performClick();
        assertFalse(dialog.isShowing());

        // Notification passes the row position unchanged, here 4, as an int surah extra.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(1, 4));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("surah", -1));
    }

    /**
     * A plain RoboMenuItem carries no menu info, so getMenuInfo returns an AdapterContextMenuInfo
     * whose position and id both equal the given row, as a long-press on that row would; its
     * target view is null.
     */
    static RoboMenuItem contextItem(int id, final int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }
}
