/*
 * Builds Verse rows from the script string arrays on a background thread and hands them to
 * activity.ayahs on the UI thread. onPreExecute empties ayahs. loadVerses stages each batch in the
 * verses list and calls publishProgress, and publishVerses then moves the batch into ayahs and
 * refreshes the adapter. In para mode a batch is one surah of the para. Otherwise the whole surah
 * is one batch, after which a pending ayah is scrolled to.
 */
package com.us.quran;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

import com.us.model.Verse;

class LoadVersesTask extends AsyncTask<Void, Integer, Void> {

    final ReadActivity activity;
    /**
     * Staging list written by the worker and drained by publishVerses on the UI thread.
     */
    ArrayList verses = new ArrayList();
    int arrayId;

    LoadVersesTask(ReadActivity readActivity) {
        activity = readActivity;
    }

    protected Void loadVerses(Void... params) {
        if(activity.paraAyahs!=null)
        {
            for (int z = 0; z < activity.paraAyahs.length; z++) {
                String[] keys = activity.paraAyahs[z].split(":");
                int uSurahNumber = Integer.parseInt(keys[0]);

                // The array name is the script prefix plus the lowercased surah name with '-'
                // turned into '_', so "Al-Fatiha" becomes prefix + "al_fatiha".
                arrayId = activity.getResources().getIdentifier(activity.getScriptPrefix()+((String) activity.surahNames.get(uSurahNumber)).toLowerCase().replace("-", "_"), "array", activity.getPackageName());
                ArrayList ayahTexts = new ArrayList(Arrays.asList(activity.getResources().getStringArray(arrayId)));

                int uStartingAyah = 0, uEndingAyah;

                // Only the first para entry can start mid-surah: "2:142" starts at index 141,
                // which becomes verse number 142 below.
                if (z == 0 && keys.length > 1) {
                    uStartingAyah = Integer.parseInt(keys[1]) - 1;
                }

                if (z == activity.paraAyahs.length - 1 && keys.length > 1) {
                    uEndingAyah = Integer.parseInt(keys[1]);// the last surah of the para ends at the ayah after the colon
                } else {
                    uEndingAyah = ayahTexts.size();
                }

                ArrayList inputVerse = new ArrayList();
                inputVerse.clear();

                //add the text and ayah to the listview
                for (int i = uStartingAyah; i < uEndingAyah; i++) {
                    // Verse numbers are 1-based: index i becomes ayah i + 1.
                    inputVerse.add(new Verse(i + 1, (String) ayahTexts.get(i), uSurahNumber, (String)activity.surahNames.get(uSurahNumber)));
                }

                synchronized (verses) {
                    verses.addAll(inputVerse);
                }

                publishProgress(0);
            }
        }
        else
        {
            int uSurahNumber = Integer.parseInt(activity.surahNumber);

            arrayId = activity.getResources().getIdentifier(activity.getScriptPrefix() + ((String) activity.surahNames.get(uSurahNumber)).toLowerCase().replace("-", "_"), "array", activity.getPackageName());
            ArrayList ayahTexts = new ArrayList(Arrays.asList(activity.getResources().getStringArray(arrayId)));

            ArrayList inputVerse = new ArrayList();

            for (int i = 0; i < ayahTexts.size(); i++)
            {
                inputVerse.add(new Verse(i + 1, (String) ayahTexts.get(i), uSurahNumber, (String)activity.surahNames.get(uSurahNumber)));
            }

            verses.addAll(inputVerse);
            publishProgress(0);
        }
        return null;
    }
    protected void onLoadVersesResult(Void result) {
        super.onPostExecute(result);
    }

    protected void publishVerses(Integer... values)
    {
        super.onProgressUpdate(values);
        // Moves the staged verses under the UI thread, so the adapter never sees a list
        // mid-change; the lock keeps the worker from adding between the copy and the clear.
        synchronized (verses) {
            if(verses.size()>0)
            {
                activity.ayahs.addAll(verses);
                verses.clear();
                activity.adapter.notifyDataSetChanged();
            }
        }
        // Scrolling to pendingAyah happens only in single-surah mode. Resetting the adapter drops
        // the list's position, then the posted runnable selects row pendingAyah - 1 and sets
        // pendingAyah back to -1.
        if(activity.pendingAyah!=-1 && activity.paraAyahs==null)
        {
            activity.ayahList.setAdapter(activity.adapter);
            activity.ayahList.clearFocus();
            activity.ayahList.post(new ScrollToSelectionRunnable(this));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clearing on the UI thread before the worker starts keeps verses from an earlier load out
        // of the new list.
        activity.ayahs.clear();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected Void doInBackground(Void... params) {
         return loadVerses(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishVerses(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadVersesResult(result);
    }
}
