/*
 * Robolectric tests for ReadActivity, the verse reader, covering scripts, tajweed colouring,
 * translations and notes, para titles, and the verse context menu (bookmark, note, topic, share
 * and play). open() binds a real MusicService through the shadow application and starts the reader
 * from the intent MainActivity builds for an item action. It then waits for AsyncTask work and
 * idles the main looper, so the verse list is filled before any test reads it. Tests change static
 * Constants fields, which restore() puts back after each test, and saved() reloads the bookmark,
 * note and topic files to check what reached disk.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.us.model.Constants;
import com.us.model.JsonFileStore;
import com.us.model.Verse;
import com.us.quranpro.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import arabic.text.util.ArabicTextFormatter;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * Application used for the service binding, the stores and the resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The reader under test, set by open() and read by the row helpers.
     */
    private ReadActivity activity;

    /**
     * The Constants fields are static and live across tests in the same process, so the script,
     * translation mode and translation audio setting that tests change are reset after every test.
     */
    @After
    public void restore() {
        Constants.scriptName = Constants.scriptIndoPak;
        Constants.translationMode = 2;
        Constants.translationAudioEnabled = false;
    }

    /**
     * Registers the service's binder with the shadow application so that the reader's bindService
     * receives it, then starts the reader from the intent that MainActivity.onItemAction produced.
     */
    private void open(String action, String param) throws Exception {
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent(app, MusicService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onItemAction(action, param);
        activity = Robolectric.buildActivity(ReadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Polls the AsyncTask pool for at most 250 rounds of 20 ms (about 5 seconds), until every
        // task it has accepted has completed.
        for (int i = 0; i < 250 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(20);
        }
        // Results that background tasks post to the main thread are only delivered once the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns a TextView from a list child; row is a visible child index, which matches the verse
     * position only while the list is scrolled to the top.
     */
    private TextView row(int row, int id) {
        return (TextView) activity.ayahList.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return row(row, id).getText().toString();
    }

    /**
     * Tajweed colouring is detected as at least one ForegroundColorSpan over the whole text; plain
     * strings count as not coloured.
     */
    private static boolean coloured(TextView view) {
        return view.getText() instanceof Spanned && ((Spanned) view.getText())
                .getSpans(0, view.length(), ForegroundColorSpan.class).length > 0;
    }

    /**
     * Selects a context menu item for a list position and returns the latest dialog; with input it
     * fills the field and presses Okay. Item 4, Add to Topic in these tests, uses the title field,
     * and the others use the note field.
     */
    private Dialog menu(int item, int position, String input) {
        activity.onContextItemSelected(HomeFragmentTest.contextItem(item, position));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(item == 4 ? R.id.editTextTitle : R.id.editTextNote)).setText(input);
            dialog.findViewById(R.id.buttonOkay).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    /**
     * A fresh store loads bookmarks, notes and topics from disk, so checks see what was saved
     * rather than the reader's own copy.
     */
    private JsonFileStore saved() {
        JsonFileStore store = new JsonFileStore(app);
        store.loadBookmarks();
        store.loadNotes();
        store.loadTopics();
        return store;
    }

    /** A surah opens in Indo Pak with tajweed colours, number labels and the en_ translation under each verse; a reader opened with nothing to show closes. */
    @Test
    public void surahShowsVersesWithTajweedNumbersAndTranslation() throws Exception {
        open("read", "0");
        assertEquals("Al-Fatihah", activity.getSupportActionBar().getTitle());
        String[] verses = activity.getResources().getStringArray(R.array.indo_pak_al_fatihah);
        String[] english = activity.getResources().getStringArray(R.array.en_al_fatihah);
        // Al-Fatihah has three verses in the test resources, so all three rows fit on screen as
        // children.
        assertEquals(3, activity.ayahList.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(ArabicTextFormatter.format(verses[i]), text(i, R.id.textViewArabic));
            // Worked example: row 0 is labelled "‹ 1 ›", so labels count from 1 while rows count
            // from 0.
            assertEquals("‹ " + (i + 1) + " ›", text(i, R.id.textViewAyahNumber));
            assertEquals(english[i], text(i, R.id.textViewTranslation));
        }
        // Only the Indo Pak script is coloured; the other test checks that row 1 has no colour
        // under the other two scripts.
        assertTrue(coloured(row(1, R.id.textViewArabic)));

        // A reader started without any extras finishes during create, and the controller is
        // destroyed afterwards to release it.
        ActivityController<ReadActivity> empty = Robolectric.buildActivity(ReadActivity.class, new Intent(app, ReadActivity.class)).create();
        assertTrue(empty.get().isFinishing());
        empty.destroy();
    }

    /** Uthmani and No Tashkeel pick their own verse arrays (no tajweed); translation mode 1 shows the saved notes. */
    @Test
    public void otherScriptsAndNotesMode() throws Exception {
        JsonFileStore store = new JsonFileStore(app);
        // The note key "0|2" is surah index 0 and ayah 2, which is row 1 in the list.
        store.notesJson.put("0|2", new Verse(2, "my note", 0).toJson());
        store.saveNotes();
        Constants.translationMode = 1;
        String[] scripts = {Constants.scriptUthmani, Constants.scriptNoTashkeel};
        int[] arrays = {R.array.usmani_al_fatihah, R.array.al_fatihah};
        // Each script is set before open(), so the reader loads that script's own verse array.
        for (int s = 0; s < 2; s++) {
            Constants.scriptName = scripts[s];
            open("read", "0");
            String verse = activity.getResources().getStringArray(arrays[s])[1];
            assertEquals(ArabicTextFormatter.format(verse), text(1, R.id.textViewArabic));
            assertFalse(coloured(row(1, R.id.textViewArabic)));
            assertEquals("my note", text(1, R.id.textViewTranslation));
            // In notes mode a verse with no note hides its translation line instead of showing an
            // empty one.
            assertEquals(View.GONE, row(0, R.id.textViewTranslation).getVisibility());
        }
    }

    /** Reading a para, the title names the surah scrolled to. */
    @Test
    public void paraTitleFollowsScroll() throws Exception {
        open("readpara", "30");
        // The title names the para together with the surah at the top of the view.
        assertEquals("Para: 30 ( An-Naba )", activity.getSupportActionBar().getTitle());
        // Scrolling to the last ayah of para 30 must move the title to An-Nas once the main looper
        // has run the scroll callbacks.
        activity.ayahList.setSelection(activity.ayahs.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Para: 30 ( An-Nas )", activity.getSupportActionBar().getTitle());
    }

    /** Bookmark saves its tag and shows the flag, Remove Bookmark deletes it; a note is saved, and an emptied note is deleted from the file. */
    @Test
    public void bookmarkAndNoteAreSaved() throws Exception {
        open("read", "0");
        // The bookmark text is trimmed before it is saved, and the dialog closes after saving.
        assertFalse(menu(1, 0, " start here ").isShowing());
        // Worked example: position 0 of surah index 0 is saved under key "0|1", with id 1 and
        // surahId 0.
        JSONObject bookmark = saved().bookmarksJson.getJSONObject("0|1");
        assertEquals("start here", bookmark.getString("text"));
        assertEquals(1, bookmark.getInt("id"));
        assertEquals(0, bookmark.getInt("surahId"));
        View flag = activity.ayahList.getChildAt(0).findViewById(R.id.imageViewBookMark);
        assertEquals(View.VISIBLE, flag.getVisibility());
        // Item 2 removes the bookmark without a dialog, so only the looper needs to run.
        activity.onContextItemSelected(HomeFragmentTest.contextItem(2, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved().bookmarksJson.has("0|1"));
        assertEquals(View.GONE, flag.getVisibility());

        menu(3, 1, "my note ");
        assertEquals("my note", saved().notesJson.getJSONObject("0|2").getString("text"));
        // Opening the note dialog again without input shows the saved note in the field.
        Dialog dialog = menu(3, 1, null);
        assertEquals("my note", ((EditText) dialog.findViewById(R.id.editTextNote)).getText().toString());
        // Saving an empty note deletes the key from the notes file instead of storing empty text.
        menu(3, 1, "");
        assertFalse(saved().notesJson.has("0|2"));
    }

    /** Add to Topic creates a capitalised topic, refuses a taken name, and adds to an existing topic. */
    @Test
    public void addToTopicSavesTopics() throws Exception {
        open("read", "0");
        // Worked example: position 2 creates topic Patience with ayah key "1:3" under surah group
        // "0".
        assertFalse(menu(4, 2, "patience").isShowing());
        Dialog dialog = menu(4, 0, "PATIENCE");
        assertTrue(dialog.isShowing());
        assertEquals("Topic already Exist", ((EditText) dialog.findViewById(R.id.editTextTitle)).getError().toString());
        ((Spinner) dialog.findViewById(R.id.spinnerTopics)).setSelection(1);
        dialog.findViewById(R.id.buttonOkay).performClick();
        assertFalse(dialog.isShowing());
        JSONObject ayahs = saved().topicsJson.getJSONObject("Patience").getJSONObject("0");
        assertEquals(2, ayahs.length());
        // Both ayahs end up in the same surah group, keyed 1:3 and 1:1.
        assertTrue(ayahs.has("1:3") && ayahs.has("1:1"));
    }

    /** Share sends the verse's translation through a chooser; Play asks the player for <app dir>/<reciter>/SSSAAA.dat. */
    @Test
    public void shareAndPlayFromAyah() throws Exception {
        open("read", "0");
        // Item 5 shares position 0; the send intent is wrapped in a chooser, and its text is the
        // verse's translation.
        activity.onContextItemSelected(HomeFragmentTest.contextItem(5, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("This is a short sample text.", send.getStringExtra(Intent.EXTRA_TEXT));

        // Worked example: position 1 of surah index 0 maps to reciter folder "4" and file
        // 001002.dat, surah and ayah zero-padded to three digits each. The shadow player only
        // accepts a data source once it is registered.
        String path = Constants.appDirectory(app) + "4/001002.dat";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.onContextItemSelected(HomeFragmentTest.contextItem(0, 1));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("quran.MusicService.End", last.getAction());
        assertEquals(10, last.getFlags());
        // The last broadcast from the service carries the list position (1) as its progress, along
        // with the flags value that is compared.
        assertEquals(1, last.getIntExtra("progress", -1));
    }
}
