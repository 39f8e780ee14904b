/*
 * Fills activity.ayahTexts with translated verses on a background thread, matching the verses
 * LoadVersesTask shows. The translation id for Constants.translationMode picks the source. The ids
 * "no" and "notes" load nothing, a numeric id reads a JSON asset, and any other id reads
 * string-array resources. In para mode (paraAyahs set), most paths add the text surah by surah and
 * publish progress as they go, so the adapter refreshes early. onPostExecute then notifies the
 * adapter once more under its lock.
 */
package com.us.quran;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import com.us.model.Constants;
import com.us.model.Verse;

class LoadTranslationTask extends AsyncTask<Void, Integer, Void> {
    
    final ReadActivity activity;

    LoadTranslationTask(ReadActivity readActivity) {
        activity = readActivity;
    }
    /**
     * Loads Translated Verses to the UL that is already showing the Quran script
     */
    protected Void loadTranslation(Void... params) {
        // The list is cleared first, so "no" and "notes" leave it empty and each run starts
        // afresh.
        activity.ayahTexts.clear();
        String translationId = (String)activity.translationIds.get(Constants.translationMode);
        if(!translationId.equals("no") && !translationId.equals("notes")) {
            JSONObject translationJson;
            try {
                // numeric names are JSON translation files, others are resource arrays
                Integer.parseInt(translationId);
                translationJson = new JSONObject(activity.readAsset(translationId+".dat"));
                // Para mode: each entry is "surah" or "surah:ayah", and the colon part only
                // matters on the first and last entries.
                if(activity.paraAyahs!=null)
                {
                    for (int z = 0; z < activity.paraAyahs.length; z++)
                    {
                        String[] keys = activity.paraAyahs[z].split(":");
                        int uSurahNumber = Integer.parseInt(keys[0]);
                        int uScriptId = activity.getResources().getIdentifier(activity.getScriptPrefix() + ((String) activity.surahNames.get(uSurahNumber)).toLowerCase().replace("-", "_"), "array", activity.getPackageName());
                        // The script array is loaded only for its length, which sets where a full
                        // surah ends.
                        ArrayList ayahs = new ArrayList(Arrays.asList(activity.getResources().getStringArray(uScriptId)));

                        int uStartingAyah = 0, uEndingAyah;

                        // Trace: for {"2:142", "3"} the first entry starts at index 141 and reads
                        // to the end of surah 2, then surah 3 is read whole. A single entry
                        // "2:142" is both first and last, so it gives only verse 142.
                        if (z == 0 && keys.length > 1) {
                            uStartingAyah = Integer.parseInt(keys[1]) - 1;
                        }

                        if (z == activity.paraAyahs.length - 1 && keys.length > 1) {
                            uEndingAyah = Integer.parseInt(keys[1]);
                        } else {
                            uEndingAyah = ayahs.size();
                        }

                        // The JSON holds one object per surah keyed by its number, and each verse
                        // text is keyed by its 0-based index, so verse 1 is key "0".
                        JSONObject json_ayahs = translationJson.getJSONObject(""+uSurahNumber);
                        if(json_ayahs!=null)
                        {
                                for(int i = uStartingAyah;i<uEndingAyah;i++)
                                {
                                    try
                                    {
                                        String text = json_ayahs.getString(Integer.toString(i));
                                        Verse verse = new Verse(i + 1, text, uSurahNumber, (String)activity.surahNames.get(uSurahNumber));
                                        activity.ayahTexts.add(verse);
                                    }
                                    catch(Exception ex)
                                    {
                                        // A missing verse key is printed and skipped, so the list
                                        // just lacks that verse.
                                        ex.printStackTrace();
                                    }
                                }
                        }
                        // Lets updateVerseList refresh the adapter after each surah rather than
                        // only at the end.
                        publishProgress(0);
                    }
                    return null;
                }
            }
            catch (Exception ex) {
                // Resource arrays are named translationId plus the lowercased surah name, '-'
                // replaced by '_'.
                if(activity.paraAyahs==null) {
                    // Single-surah resource path: every entry of the translation array becomes a
                    // verse, with no publishProgress, so the list refreshes only in onPostExecute.
                    int uSurahNumber = Integer.parseInt(activity.surahNumber);
                    int uTransId = activity.getResources().getIdentifier(translationId + ((String) activity.surahNames.get(uSurahNumber)).toLowerCase().replace("-", "_"), "array", activity.getPackageName());
                    ArrayList ayahTexts = new ArrayList(Arrays.asList(activity.getResources().getStringArray(uTransId)));
                    for (int i = 0; i < ayahTexts.size(); i++) {
                        Verse verse = new Verse(i + 1, (String) ayahTexts.get(i), uSurahNumber, (String)activity.surahNames.get(uSurahNumber));
                        activity.ayahTexts.add(verse);
                    }
                }
                else
                {
                    for (int z = 0; z < activity.paraAyahs.length; z++)
                    {
                        String[] keys = activity.paraAyahs[z].split(":");
                        int uSurahNumber = Integer.parseInt(keys[0]);
                        int uScriptId = activity.getResources().getIdentifier(activity.getScriptPrefix() + ((String) activity.surahNames.get(uSurahNumber)).toLowerCase().replace("-", "_"), "array", activity.getPackageName());
                        ArrayList ayahs = new ArrayList(Arrays.asList(activity.getResources().getStringArray(uScriptId)));

                        int uStartingAyah = 0, uEndingAyah;

                        if (z == 0 && keys.length > 1) {
                            uStartingAyah = Integer.parseInt(keys[1]) - 1;
                        }

                        if (z == activity.paraAyahs.length - 1 && keys.length > 1) {
                            uEndingAyah = Integer.parseInt(keys[1]);
                        } else {
                            uEndingAyah = ayahs.size();
                        }

                        int uTransId = activity.getResources().getIdentifier(translationId + ((String) activity.surahNames.get(uSurahNumber)).toLowerCase().replace("-", "_"), "array", activity.getPackageName());
                        // The same start and end as the script array are used, so this array must
                        // hold at least uEndingAyah entries or get(i) throws.
                        ArrayList ayahTexts = new ArrayList(Arrays.asList(activity.getResources().getStringArray(uTransId)));
                        for(int i = uStartingAyah;i<uEndingAyah;i++)
                        {
                            Verse verse = new Verse(i + 1, (String) ayahTexts.get(i), uSurahNumber, (String) activity.surahNames.get(uSurahNumber));
                            activity.ayahTexts.add(verse);
                        }
                    }
                    // On this path progress is published once, after all surahs are added.
                    publishProgress(0);
                }
                return null;
            }
            // Reached only for a numeric id outside para mode.
            try {
                JSONObject json_ayahs = translationJson.getJSONObject(activity.surahNumber);
                int uSurahNumber = Integer.parseInt(activity.surahNumber);
                if(json_ayahs!=null)
                {
                    // The count comes from activity.ayahs, so translations are read only for
                    // verses already loaded there. If that list is still empty, nothing is added.
                    for(int i = 0;i<activity.ayahs.size();i++)
                    {
                        try
                        {
                            String text = json_ayahs.getString(Integer.toString(i));
                            Verse verse = new Verse(i + 1, text, uSurahNumber, (String)activity.surahNames.get(uSurahNumber));
                            activity.ayahTexts.add(verse);
                        }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            catch (Exception ex) {
            }
        }
        return null;
    }

    protected void onLoadTranslationResult(Void result) {
        synchronized (activity.adapter) {
            activity.adapter.notifyDataSetChanged();
        }
        super.onPostExecute(result);
    }

    protected void updateVerseList(Integer... values)
    {
        super.onProgressUpdate(values);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
         return loadTranslation(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateVerseList(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadTranslationResult(result);
    }
}
