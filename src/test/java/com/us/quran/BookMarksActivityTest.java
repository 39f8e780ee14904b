/*
 * Robolectric test of the bookmarks screen reached from MainActivity's menu: bookmarks are saved
 * with JsonFileStore before any activity starts, the list is checked row by row, then a tap, a row
 * delete and the remove-all menu are driven, with effects checked both on screen and in the saved
 * file.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.us.model.JsonFileStore;
import com.us.model.Verse;
import com.us.quranpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BookMarksActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Rows are found by child position, so this reads only rows that have been laid out.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Loads the bookmarks file afresh, so asserts see what was saved rather than the activity's
     * in-memory copy.
     */
    private JsonFileStore saved() {
        JsonFileStore store = new JsonFileStore(app);
        store.loadBookmarks();
        return store;
    }

    /** Bookmarks (menu) lists saved bookmarks, opens one at its ayah, deletes one with the slide-out, removes all. */
    @Test
    public void bookmarksListOpenDeleteAndRemoveAll() throws Exception {
        JsonFileStore store = new JsonFileStore(app);
        // The third Verse argument is the 0-based surah index used in the key: "0|1" shows as
        // "Al-Fatihah, Ayah # 1".
        store.bookmarksJson.put("0|1", new Verse(1, "start", 0).toJson());
        // An empty description is shown as "No Description..".
        store.bookmarksJson.put("1|2", new Verse(2, "", 1).toJson());
        store.bookmarksJson.put("2|3", new Verse(3, "later", 2).toJson());
        store.saveBookmarks();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_bookmark);
        // The activity is built from the intent MainActivity started, so any extras reach it as
        // they would in the app.
        BookMarksActivity activity = Robolectric.buildActivity(BookMarksActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = activity.listView;
        assertEquals(3, list.getChildCount());
        assertEquals("Al-Fatihah, Ayah # 1", text(list, 0, R.id.textViewTitle));
        assertEquals("start", text(list, 0, R.id.textViewDescription));
        assertEquals("Al-Baqarah, Ayah # 2", text(list, 1, R.id.textViewTitle));
        assertEquals("No Description..", text(list, 1, R.id.textViewDescription));

        // Row 1 holds the "1|2" bookmark; the reader gets surah "1" as a string extra and id 2 as
        // an int extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("surah"));
        assertEquals(2, open.getIntExtra("id", 0));

        // Deleting updates the file at once, but the row count drops only after the main looper
        // runs for a second, the time given to the slide-out.
        list.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        assertFalse(saved().bookmarksJson.has("0|1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.getChildCount());
        assertEquals("Al-Baqarah, Ayah # 2", text(list, 0, R.id.textViewTitle));

        // Remove all first asks for confirmation; only after the positive button and an idle
        // looper are the file and adapter empty and the empty-state text visible.
        shadowOf(activity).clickMenuItem(R.id.action_remove_all);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, saved().bookmarksJson.length());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmpty).getVisibility());
        // With no bookmarks left, remove all shows a toast instead of a dialog.
        shadowOf(activity).clickMenuItem(R.id.action_remove_all);
        assertEquals("No BookMark Found", ShadowToast.getTextOfLatestToast());
    }
}
