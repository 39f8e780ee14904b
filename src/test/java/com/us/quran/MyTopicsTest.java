/*
 * Robolectric tests for the My Topics screens: adding, listing, opening, deleting and clearing
 * topics, and removing ayahs and surah groups from one topic's detail. Each test drives real
 * activities and reads on-screen text through ViewTexts.texts. It checks the topics file through
 * saved(), which reloads the file from disk, so assertions see what was written rather than
 * in-memory state. The helpers name() and confirm() drive the add-topic dialog and the remove-all
 * confirmation, and both idle the main looper so posted work has run before anything is checked.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.us.model.JsonFileStore;
import com.us.quranpro.R;

import java.util.Arrays;

import org.json.JSONObject;
import static com.us.quran.ViewTexts.texts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyTopicsTest {

    /**
     * Application context shared by every JsonFileStore the tests create, so the seeded file and
     * the reloaded file are the same store.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** My topics (from the Topics tab): topics added in the dialog are listed with a side index and saved; one opens its detail, one is deleted, remove all asks first. */
    @Test
    public void myTopicsAddOpenDeleteRemoveAll() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Lets the pager switch to page 1 (the Topics tab) finish before its mytopics button is
        // looked up and clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mytopics).performClick();
        // Builds MyTopicsActivity from the intent that MainActivity recorded as started, so the
        // test opens the exact intent the button produced.
        MyTopicsActivity my = Robolectric.buildActivity(MyTopicsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (String name : new String[] {"patience", "charity", "prayer"}) {
            // Each name is accepted, so name() returns an empty string and has already checked
            // that the dialog closed.
            assertEquals("", name(() -> my.findViewById(R.id.add).performClick(), name));
        }
        ListView list = (ListView) my.findViewById(R.id.listViewMyTopics);
        // Worked example: the three names come back capitalised and sorted, with letter headers C
        // and P forming the side index; "Quran Reader" is text from the list's parent, outside the
        // rows.
        assertEquals(Arrays.asList("Quran Reader", "C", "P", "Charity", "Patience", "Prayer"), texts((View) list.getParent()));
        assertEquals(3, saved().length());

        // Child 1 is Patience, because child 0 is Charity in the sorted list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("#Intent;component=com.us.quranpro/com.us.quran.MyTopicDetailActivity;S.topic=Patience;end",
                shadowOf(my).getNextStartedActivity().toUri(0));
        // Deleting Charity, the only C topic, also drops its C header, as the next check shows.
        list.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        assertEquals(Arrays.asList("Quran Reader", "P", "Patience", "Prayer"), texts((View) list.getParent()));
        assertEquals("{\"Patience\":{},\"Prayer\":{}}", saved().toString());
        // Cancelling still closes the dialog, and the count check after it proves both remaining
        // topics survived.
        assertTrue(confirm(my, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, list.getCount());
        assertTrue(confirm(my, DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Quran Reader", "No Topics"), texts((View) list.getParent()));
        assertEquals("{}", saved().toString());
    }

    /** A topic's detail shows ayahs by surah and opens one in the reader; removing the first surah's only ayah, then a surah group, then all leaves the right groups shown and saved. */
    @Test
    public void myTopicDetailRemovesAyahsAndGroups() throws Exception {
        // Seeds a topic straight into the file: group keys are zero-based surah indexes ("1" is
        // shown as Al-Baqarah), and ayah keys read surah number and ayah, such as "2:1".
        JsonFileStore store = new JsonFileStore(app);
        store.topicsJson.put("Hope", new JSONObject("{\"1\":{\"2:1\":\"\"},\"5\":{\"6:2\":\"\",\"6:3\":\"\"},\"9\":{\"10:3\":\"\"}}"));
        store.saveTopics();
        MyTopicDetailActivity detail = Robolectric.buildActivity(MyTopicDetailActivity.class,
                new Intent(app, MyTopicDetailActivity.class).putExtra("topic", "Hope")).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.topicDetailEX);
        // Groups start collapsed, so every group is expanded first; otherwise the ayah rows would
        // be missing from the list's children.
        shadowOf(detail).clickMenuItem(R.id.action_expand_all);
        assertEquals(Arrays.asList("Al-Baqarah", "2:1", "Al-Anam", "6:2", "6:3", "Yunus", "10:3"), texts(list));
        row(list, "10:3").performClick();
        // Worked example: ayah "10:3" in group "9" opens the reader with surah=9 and id=3, so the
        // intent carries the group index rather than the surah number.
        assertEquals("#Intent;component=com.us.quranpro/com.us.quran.ReadActivity;i.id=3;S.surah=9;end",
                shadowOf(detail).getNextStartedActivity().toUri(0));

        // 2:1 is the only ayah under Al-Baqarah, so deleting it also removes the whole surah
        // group, both on screen and in the file.
        row(list, "2:1").findViewById(R.id.buttonDelete).performClick();
        assertEquals(Arrays.asList("Al-Anam", "6:2", "6:3", "Yunus", "10:3"), texts(list));
        assertEquals("{\"5\":{\"6:2\":\"\",\"6:3\":\"\"},\"9\":{\"10:3\":\"\"}}", saved().getJSONObject("Hope").toString());
        // The delete button on a group header removes the group together with all of its ayahs,
        // here 6:2 and 6:3.
        row(list, "Al-Anam").findViewById(R.id.buttonDelete).performClick();
        assertEquals(Arrays.asList("Yunus", "10:3"), texts(list));
        assertEquals("{\"9\":{\"10:3\":\"\"}}", saved().getJSONObject("Hope").toString());
        assertTrue(confirm(detail, DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, list.getCount());
        // Removing all clears the topic's ayahs but keeps the topic itself as an empty object.
        assertEquals("{\"Hope\":{}}", saved().toString());
    }

    /** Topic names in My topics: empty refused, capitalised, a taken name refused (the reader's dialog shares the check). */
    @Test
    public void topicNameChecks() throws Exception {
        MyTopicsActivity my = Robolectric.buildActivity(MyTopicsActivity.class).setup().get();
        Runnable add = () -> my.findViewById(R.id.add).performClick();
        // A name of only spaces counts as empty and is refused with an error on the field.
        assertEquals("Invalid Topic Name", name(add, "   "));
        assertEquals("", name(add, "good deeds"));
        // The capitalised form of this name equals the saved "Good Deeds", so the clash is caught
        // whatever case the user types.
        assertEquals("Topic already Exist", name(add, "GOOD DEEDS"));
        assertEquals("{\"Good Deeds\":{}}", saved().toString());
    }

    /**
     * Opens the add-topic dialog through open, types the name and presses Okay, then returns the
     * field's error text or an empty string when it was accepted.
     */
    private String name(Runnable open, String name) {
        open.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.editTextTitle);
        input.setText(name);
        dialog.findViewById(R.id.buttonOkay).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog must stay open exactly when an error was set, so a refused name never closes
        // it and an accepted one always does.
        assertEquals(input.getError() != null, dialog.isShowing());
        return input.getError() == null ? "" : input.getError().toString();
    }

    /**
     * Opens Remove All from the options menu and presses the given button on the confirmation
     * AlertDialog; the result is true when the dialog has closed afterwards.
     */
    private static boolean confirm(Activity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_remove_all);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return !dialog.isShowing();
    }

    /**
     * A new store loads the topics file afresh, so the result shows what was saved to disk.
     */
    private JSONObject saved() {
        JsonFileStore store = new JsonFileStore(app);
        store.loadTopics();
        return store.topicsJson;
    }

    /**
     * Returns the first visible child whose texts include the given text. The text must be on
     * screen, because the loop has no upper bound.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; ; i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
    }
}
