/*
 * Robolectric test that opens ReadActivity for a para and checks which ayahs end up in its list,
 * with MusicService binding answered and AsyncTask work run inline.
 */
package com.us.quran;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.us.model.Verse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadVersesTaskTest {

    /** Guards a para's bounds: para6 = [3:3, 4:2] loads from ayah 3 of surah 3 to ayah 2 of surah 4. */
    @Test
    public void paraStartsAndEndsAtItsBoundAyahs() {
        Application app = RuntimeEnvironment.getApplication();
        // Answers bindService for MusicService with a binder over a set-up service, so a bind from
        // the reader gets a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                new MusicBinder(Robolectric.setupService(MusicService.class)));
        // Runs AsyncTask work on the calling thread, so once the main looper is idle the ayahs are
        // already loaded.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(app, ReadActivity.class).putExtra("para", "6");
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Indexes 0 and 2 are the first and last entries of the three loaded ayahs.
        assertEquals(3, activity.ayahs.size());
        Verse first = (Verse) activity.ayahs.get(0);
        Verse last = (Verse) activity.ayahs.get(2);
        assertEquals("3:3", first.surahId + ":" + first.id);
        assertEquals("4:2", last.surahId + ":" + last.id);
    }
}
