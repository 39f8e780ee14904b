/*
 * Robolectric tests for the storage behind settings and saved lists: PrefsStore string access,
 * ReminderUtils.loadSettings copying stored strings into static Constants fields, and
 * JsonFileStore writing topics and bookmarks to app-private files and reading them back. Because
 * loadSettings changes global statics, restoreConstants runs after each test and puts back the
 * values the tests start from.
 */
package com.us.model;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These values equal what the first loadSettings call in the next test expects from empty
     * preferences, so changing one side means changing the other.
     */
    @After
    public void restoreConstants() {
        Constants.scriptName = Constants.scriptIndoPak;
        Constants.scriptTextSize = 26;
        Constants.transTextSize = 13;
        Constants.tajweedEnabled = true;
        Constants.arabicChapterNames = false;
        Constants.translationMode = 2;
        Constants.reciterIndex = 3;
        Constants.translationAudioEnabled = false;
        Constants.playType = 0;
    }

    /** Guards PrefsStore.getString throwing for a missing or empty value, which settings loading relies on. */
    @Test
    public void prefsGetStringThrowsForMissingAndEmpty() {
        PrefsStore prefs = new PrefsStore(app);
        // A key never written and a key holding "" both raise NullPointerException, so callers
        // cannot tell the two cases apart by exception.
        assertThrows(NullPointerException.class, () -> prefs.getString("absent"));
        prefs.setString(Constants.scriptKey, "");
        assertThrows(NullPointerException.class, () -> prefs.getString(Constants.scriptKey));
        prefs.setString(Constants.scriptKey, Constants.scriptUthmani);
        // A new PrefsStore on the same application reads the value back, so it is not held only in
        // the first instance.
        assertEquals(Constants.scriptUthmani, new PrefsStore(app).getString(Constants.scriptKey));
    }

    /** Guards loadSettings: missing keys keep the defaults, stored ones apply, one bad value keeps only its default. */
    @Test
    public void loadSettingsKeepsDefaultsAndAppliesStoredValues() {
        PrefsStore prefs = new PrefsStore(app);
        // With nothing stored every key is missing, and each asserted value equals the one set by
        // restoreConstants.
        ReminderUtils.loadSettings(prefs);
        assertEquals(Constants.scriptIndoPak, Constants.scriptName);
        assertEquals(26, Constants.scriptTextSize);
        assertEquals(2, Constants.translationMode);
        assertEquals(3, Constants.reciterIndex);
        assertTrue(Constants.tajweedEnabled);
        prefs.setString(Constants.scriptKey, Constants.scriptUthmani);
        // "big" is not a number, so scriptTextSize stays 26 while every other stored value
        // applies, showing each key is parsed on its own and a failure touches only its own field.
        prefs.setString(Constants.scriptSizeKey, "big");
        prefs.setString(Constants.transSizeKey, "20");
        prefs.setString(Constants.tajweedKey, "false");
        prefs.setString(Constants.arabicChaptersKey, "true");
        prefs.setString(Constants.translationsKey, "1");
        prefs.setString(Constants.recitersKey, "5");
        prefs.setString(Constants.audioStatusKey, "true");
        // A play type of 8 is taken as stored, with no range check in this path.
        prefs.setString(Constants.playTypeKey, "8");
        ReminderUtils.loadSettings(prefs);
        assertEquals(Constants.scriptUthmani, Constants.scriptName);
        assertEquals(26, Constants.scriptTextSize);
        assertEquals(20, Constants.transTextSize);
        assertEquals(false, Constants.tajweedEnabled);
        assertEquals(true, Constants.arabicChapterNames);
        assertEquals(1, Constants.translationMode);
        assertEquals(5, Constants.reciterIndex);
        assertEquals(true, Constants.translationAudioEnabled);
        assertEquals(8, Constants.playType);
    }

    /** Guards JsonFileStore: a save/load round trip, and a bad file keeping the loaded objects (text still taken). */
    @Test
    public void jsonFilesRoundTripAndBadFileKeepsOldObject() throws Exception {
        JsonFileStore store = new JsonFileStore(app);
        store.topicsJson.put("Patience", new JSONObject().put("2", "2:1"));
        store.saveTopics();
        store.bookmarksJson.put("2|1", "note");
        store.saveBookmarks();
        // A second store reads from disk, so matching values prove both saves reached the files.
        JsonFileStore loaded = new JsonFileStore(app);
        loaded.loadTopics();
        loaded.loadBookmarks();
        assertEquals("2:1", loaded.topicsJson.getJSONObject("Patience").getString("2"));
        assertEquals("note", loaded.bookmarksJson.getString("2|1"));
        // Overwrites the same private files the store uses (bookmarks under
        // Constants.bookmarksKey) with bad JSON; loading then keeps the previously parsed objects,
        // yet bookmarksText takes the raw content, so text and object can disagree after a failed
        // parse.
        write(Constants.topicsFileName, "{broken");
        write(Constants.bookmarksKey, "{broken");
        loaded.loadTopics();
        loaded.loadBookmarks();
        assertEquals("2:1", loaded.topicsJson.getJSONObject("Patience").getString("2"));
        assertEquals("note", loaded.bookmarksJson.getString("2|1"));
        assertEquals("{broken", loaded.bookmarksText);
    }

    /**
     * openFileOutput with MODE_PRIVATE replaces any earlier content of the file, written as UTF-8.
     */
    private void write(String name, String content) throws Exception {
        try (FileOutputStream out = app.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes("UTF-8"));
        }
    }
}
