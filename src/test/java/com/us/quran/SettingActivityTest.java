/*
 * Checks the settings screen from end to end. SettingActivity is opened from MainActivity's
 * settings menu, its list rows open dialogs that change the script and font sizes, and its
 * switches toggle options. Done stores everything in PrefsStore and returns RESULT_OK, and feeding
 * that result back to MainActivity copies the preferences into the static Constants fields. The
 * second test turns on translation audio against a local AudioServer that zips a temporary folder,
 * then waits for the download and unzip. Because both tests change static Constants, an @After
 * method sets them back.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import audioserver.AudioServer;
import com.us.model.Constants;
import com.us.model.PrefsStore;
import com.us.quranpro.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Holds the recitation files for the audio test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Read when the test instance is built, before any test points Constants.audioUrl at the local
     * server.
     */
    private final String originalUrl = Constants.audioUrl;
    private AudioServer server;

    /**
     * Constants fields are static and outlive a single test, so each one is set back here;
     * otherwise the download URL or a changed font size would leak into later tests in the same
     * JVM. Only the audio test starts a server, and it is stopped first.
     */
    @After
    public void restore() {
        if (server != null) server.stop();
        Constants.audioUrl = originalUrl;
        Constants.scriptName = Constants.scriptIndoPak;
        Constants.scriptTextSize = 26;
        Constants.transTextSize = 13;
        Constants.tajweedEnabled = true;
        Constants.arabicChapterNames = false;
        Constants.translationAudioEnabled = false;
    }

    /** Job 12: script, font sizes and switches are saved on Done with RESULT_OK and MainActivity reloads them. */
    @Test
    public void doneSavesSettingsAndMainReloadsThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, request).setup().get();
        ListView list = (ListView) s.findViewById(R.id.listViewSettings);
        // Row 0 opens the script dialog; a null view is enough for performItemClick.
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.scriptgroup)).check(R.id.radioButtonUthhmani);
        dialog.findViewById(R.id.buttonOkay).performClick();
        // The row summary updates as soon as Okay is pressed, before Done.
        assertEquals("Current: Uthmani", rowText(list, 0));
        list.performItemClick(null, 1, 1);
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBarScript)).setProgress(22);
        ((SeekBar) dialog.findViewById(R.id.seekBarTrans)).setProgress(7);
        assertEquals("Script Font Size: 30", ((TextView) dialog.findViewById(R.id.textViewScript)).getText().toString());
        dialog.findViewById(R.id.buttonOkay).performClick();
        assertEquals("Script: 30, Translation: 15", rowText(list, 1));
        ((SwitchCompat) s.findViewById(R.id.switchTajweed)).performClick();
        ((SwitchCompat) s.findViewById(R.id.switchEng)).performClick();
        shadowOf(s).clickMenuItem(R.id.action_done);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        PrefsStore prefs = new PrefsStore(s);
        // Every value is saved as a string, e.g. script_size "30" and tajweed "false".
        assertEquals("Uthmani|30|15|false|true", prefs.getString("script") + "|" + prefs.getString("script_size") + "|"
                + prefs.getString("trans_size") + "|" + prefs.getString("tajweed") + "|" + prefs.getString("arabicchapters"));
        // MainActivity reads the saved preferences into Constants when it receives this result.
        shadowOf(main).receiveResult(request, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(Constants.scriptUthmani, Constants.scriptName);
        assertEquals(30, Constants.scriptTextSize);
        assertEquals(15, Constants.transTextSize);
        assertFalse(Constants.tajweedEnabled);
        assertTrue(Constants.arabicChapterNames);
    }

    /** Job 12: turning on audio translation downloads and unzips folder 0, then the switch stays on and is saved. */
    @Test
    public void audioTranslationSwitchDownloadsTranslation() throws Exception {
        // Ten files, 001001.mp3 to 001010.mp3, each a million zero bytes; the unzip check below
        // compares that size.
        File zero = tmp.newFolder("0");
        for (int i = 1; i <= 10; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(zero, String.format("001%03d.mp3", i)))) {
                out.write(new byte[1000000]);
            }
        }
        // Port 0 lets the system pick a free port, and audioUrl then points downloads at it.
        server = AudioServer.start(tmp.getRoot(), 0);
        Constants.audioUrl = "http://127.0.0.1:" + server.port() + "/quranaudio/download/";
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat translation = (SwitchCompat) s.findViewById(R.id.switchTrans);
        translation.performClick();
        // The switch stays off until the download succeeds; first it asks with a dialog.
        assertFalse(translation.isChecked());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download Urdu/Hindi Translation?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download and unzip run while this waits for the success toast.
        ReaderAudioTest.waitFor(() -> "Unziped Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(translation.isChecked());
        File folder = new File(Constants.appDirectory(s) + "0");
        // The unzipped files end in .dat instead of .mp3 and keep their size, and the zip is
        // removed after extraction.
        assertEquals(1000000, new File(folder, "001010.dat").length());
        assertFalse(new File(folder, "0.zip").exists());
        Dialog last = ShadowDialog.getLatestDialog();
        // Turning the switch off and on again shows no new dialog, because the latest dialog is
        // still the earlier one, and the switch stays on.
        translation.performClick();
        translation.performClick();
        assertTrue(translation.isChecked());
        assertSame(last, ShadowDialog.getLatestDialog());
        shadowOf(s).clickMenuItem(R.id.action_done);
        // Done stores the switch state as the string true under audioStatus.
        assertEquals("true", new PrefsStore(s).getString("audioStatus"));
    }

    /**
     * Builds a fresh row through the adapter instead of reading a laid-out child, so the current
     * description is read even if the list has not redrawn.
     */
    private static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textViewDescription))
                .getText().toString();
    }
}
