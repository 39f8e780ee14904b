/*
 * Robolectric tests for the reader's audio: the bottom bar choosers, playback through MusicService
 * with its player bar and notification, downloading and unzipping a missing surah, the service's
 * repeat and advance rules, and UnzipTask's refusal of entries outside the target folder. open()
 * binds a real MusicService and waits until the reader has both its three verses and the service.
 * Shadow media players are made playable by registering media info for each ayah's .dat path.
 * Static Constants fields and the local AudioServer are reset in restore() after each test.
 * waitFor() idles the main looper while it polls, so background work can post its results.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import audioserver.AudioServer;
import com.us.model.Constants;
import com.us.model.PrefsStore;
import com.us.model.Verse;
import com.us.quranpro.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ReaderAudioTest {

    /**
     * Temporary folder that the local AudioServer serves during the download test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured before any test changes the audio URL, so restore() can put it back.
     */
    private final String originalUrl = Constants.audioUrl;
    /**
     * The service bound to the reader, kept so tests can read its foreground notification or call
     * it directly.
     */
    private MusicService service;
    private AudioServer server;

    /**
     * Stops the server if a test started one, then resets the static Constants that tests change.
     */
    @After
    public void restore() {
        if (server != null) server.stop();
        Constants.audioUrl = originalUrl;
        Constants.translationMode = 2;
        Constants.reciterIndex = 3;
        Constants.playType = 0;
    }

    /** Job 5: translation and reciter choosers and the play-mode spinner apply, save and show the choice. */
    @Test
    public void bottomBarChoosersSaveChoices() {
        ReadActivity a = open();
        // The first translation loads asynchronously, so the test waits for it before switching to
        // No Translation.
        waitFor(() -> !translationOf(a).isEmpty());
        TextView trans = (TextView) a.findViewById(R.id.textViewTrans);
        trans.performClick();
        pick(0);
        assertEquals("No Translation", trans.getText().toString());
        // The list refreshes after the choice, so the test waits until row 0's translation becomes
        // empty.
        waitFor(() -> translationOf(a).isEmpty());
        TextView audio = (TextView) a.findViewById(R.id.textViewAudio);
        audio.performClick();
        pick(1);
        assertEquals("Mishary Rashid Alafasy", audio.getText().toString());
        Spinner spinner = (Spinner) a.findViewById(R.id.spinnerPlayType);
        spinner.setSelection(8);
        idle();
        // Spinner position 8 is applied to Constants.playType as the same number.
        assertEquals(8, Constants.playType);
        PrefsStore prefs = new PrefsStore(a);
        // Choices are stored in PrefsStore as strings of the picked positions.
        assertEquals("0", prefs.getString("translations"));
        assertEquals("1", prefs.getString("reciters"));
        assertEquals("8", prefs.getString("playType"));
    }

    /** Job 6: Play starts the ayah, shows the player bar and notification; pause holds it; next/previous/stop move and stop; the service's end releases the player. */
    @Test
    public void playsWithPlayerBarNotificationAndControls() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player that is created, so the end of the test can check that the first
        // one was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ReadActivity a = open();
        for (int i = 1; i <= 3; i++) playable(i);
        shadowOf(a).clickMenuItem(R.id.action_play);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.playerbar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.selector).getVisibility());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(Arrays.asList("Previous", "Next", "Close"), Arrays.asList(
                n.actions[0].title.toString(), n.actions[1].title.toString(), n.actions[2].title.toString()));
        assertEquals("Al-Fatihah, Ayah:1", notificationText());
        click(a, R.id.imageViewPause);
        // While paused, two minutes pass on the main looper, longer than the 60-second media, yet
        // the notification still names ayah 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("Al-Fatihah, Ayah:1", notificationText());
        click(a, R.id.imageViewNext);
        assertEquals("Al-Fatihah, Ayah:2", notificationText());
        click(a, R.id.imageViewPrivious);
        // Worked example: from ayah 2, Previous goes to ayah 1 and then wraps to ayah 3.
        click(a, R.id.imageViewPrivious);
        assertEquals("Al-Fatihah, Ayah:3", notificationText());
        click(a, R.id.imageViewStop);
        assertEquals(View.VISIBLE, a.findViewById(R.id.selector).getVisibility());
        assertEquals("Playing Stoped", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isForegroundStopped());
        service.onDestroy();
        // Destroying the service must leave the first player in the END state, which means it was
        // released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /** Job 6: a missing ayah file asks to download; Yes fetches the surah's zip, unzips it to .dat, and it plays. */
    @Test
    public void missingFileDownloadsUnzipsAndPlays() throws Exception {
        // The served files live under tmp/4 as three-byte mp3 files.
        File reciter = new File(tmp.getRoot(), "4");
        reciter.mkdirs();
        for (String name : new String[] {"001001.mp3", "001002.mp3"}) {
            write(new File(reciter, name), new byte[] {1, 2, 3});
        }
        // Port 0 lets the server pick a free port, which is read back to build the audio URL.
        server = AudioServer.start(tmp.getRoot(), 0);
        Constants.audioUrl = "http://127.0.0.1:" + server.port() + "/quranaudio/download/";
        ReadActivity a = open();
        // Gives the activity's base context the app theme before the support AlertDialog is built
        // from it.
        a.getBaseContext().setTheme(R.style.AppTheme);
        // Setting the data source for ayah 1 throws, which makes the reader ask to download the
        // surah.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path(1)), new IOException());
        shadowOf(a).clickMenuItem(R.id.action_play);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download Al-Fatihah for selected recieter",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Unziped Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded ayah arrives as a .dat file with the same 3 bytes that were served.
        assertEquals(3, new File(path(1)).length());
        assertTrue(new File(path(2)).exists());
        // The surah's zip is deleted after a successful unzip.
        assertFalse(new File(Constants.appDirectory(a) + "4/0.zip").exists());
        // Clears the registered exception so that ayah 1 can be made playable again.
        ShadowMediaPlayer.resetStaticState();
        playable(1);
        shadowOf(a).clickMenuItem(R.id.action_play);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.playerbar).getVisibility());
        assertEquals("Al-Fatihah, Ayah:1", notificationText());
    }

    /** MusicService: mode 8 repeats forever, mode n repeats n times then moves on, the list end sends 20, next/previous wrap. */
    @Test
    public void completionRepeatsAdvancesAndEnds() {
        // Uses the service on its own, without a reader, and drives it through direct calls.
        service = Robolectric.setupService(MusicService.class);
        service.onBind(new Intent(app, MusicService.class));
        ArrayList<Verse> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(new Verse(i, "", 0, "Al-Fatihah"));
            playable(i);
        }
        service.setPlaylist(list);
        List<String> events = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getFlags() + ":" + intent.getIntExtra("progress", -1));
            }
        }, new IntentFilter("quran.MusicService.End"));
        Constants.playType = 8;
        // Worked example: with playType 8, both completions replay position 0. With playType 1,
        // each ayah plays twice and then moves on (events 10:0, 10:1, 10:1, 10:2, 10:2), and the
        // list end sends 20:2. From position 2, Next wraps to 0 and Previous wraps back to 2.
        run(() -> service.playReciterAt(0, 4));
        run(() -> service.onCompletion(null));
        run(() -> service.onCompletion(null));
        Constants.playType = 1;
        for (int i = 0; i < 6; i++) run(() -> service.onCompletion(null));
        run(() -> service.playReciterAt(2, 4));
        run(service::playNext);
        run(service::playPrevious);
        assertEquals(Arrays.asList("10:0", "10:0", "10:0", "10:0", "10:1", "10:1", "10:2", "10:2", "20:2",
                "10:2", "10:0", "10:2"), events);
    }

    /** UnzipTask refuses an entry that escapes its folder: error toast, nothing written outside, zip kept. */
    @Test
    public void unzipRefusesEntryOutsideFolder() throws Exception {
        ReadActivity a = open();
        File dir = new File(Constants.appDirectory(a) + "4");
        dir.mkdirs();
        File zip = new File(dir, "0.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry name climbs out of the folder, so unzipping it would write to the parent
            // directory.
            out.putNextEntry(new ZipEntry("../evil.mp3"));
            out.write(1);
            out.closeEntry();
        }
        UnzipTask task = new UnzipTask(a);
        task.setPaths(dir.getPath() + File.separator, "0.zip");
        task.execute();
        waitFor(() -> "Unable to Extract Files".equals(ShadowToast.getTextOfLatestToast()));
        // The entry would have become evil.dat in the parent folder, and that file must not exist.
        assertFalse(new File(dir.getParentFile(), "evil.dat").exists());
        assertTrue(zip.exists());
    }

    /**
     * Opens surah index 0 with a bound service and waits for three rows and the service, so tests
     * can use both at once.
     */
    private ReadActivity open() {
        service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(app, MusicService.class)));
        ReadActivity a = Robolectric.buildActivity(ReadActivity.class,
                new Intent(app, ReadActivity.class).putExtra("surah", "0")).setup().get();
        waitFor(() -> a.ayahList.getCount() == 3 && a.musicService != null);
        return a;
    }

    private void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        // The clicked view is a row built by the adapter for that position, and the dialog must
        // close once a choice is made.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads row 0's translation through the adapter, so the result reflects the adapter's current
     * data rather than a laid-out child.
     */
    private static String translationOf(ReadActivity a) {
        ListView list = (ListView) a.findViewById(R.id.listViewRead);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewTranslation)).getText().toString();
    }

    /**
     * Builds the .dat path under reciter folder 4 for surah 1. The padding fits only single-digit
     * ayahs; for example, 2 gives 4/001002.dat.
     */
    private String path(int ayah) {
        return Constants.appDirectory(app) + "4/00100" + ayah + ".dat";
    }

    /**
     * Registers a 60-second media entry for the ayah's path, so the shadow player can prepare and
     * play it.
     */
    private void playable(int ayah) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(ayah)), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private String notificationText() {
        return shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static void click(ReadActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void run(Runnable step) {
        step.run();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 20 seconds and fails with "timed out" after that. Between checks it idles
     * the main looper and sleeps 10 ms so background tasks can finish and post their results.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
