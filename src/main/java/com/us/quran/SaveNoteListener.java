package com.us.quran;

import android.view.View;
import android.widget.EditText;

import com.us.model.Verse;

/**
 * Saves the trimmed note under the key "ayah|surah". Empty text deletes the note instead.
 */
class SaveNoteListener implements View.OnClickListener {

    final ReadActivity activity;
    final EditText inputText;
    final int ayahNumber;
    final int surahNumber;

    SaveNoteListener(ReadActivity activity, EditText inputText, int ayahNumber, int surahNumber){
        this.activity = activity;
        this.inputText = inputText;
        this.ayahNumber = ayahNumber;
        this.surahNumber = surahNumber;
    }

    @Override
    public void onClick(View view) {
        String noteText = inputText.getText().toString().trim();
        String keyValue = ayahNumber+"|"+surahNumber;

        if (!noteText.equals("")){
            try {
                Verse verse = new Verse(surahNumber, noteText, ayahNumber);
                activity.noteStore.settingsJson.put(keyValue, verse.toJson());
                activity.noteStore.saveSettings();
            } catch (Exception ex) {  }
        } else {
            try{
                activity.noteStore.settingsJson.remove(keyValue);
                activity.noteStore.saveSettings();
            }catch(Exception ex){ }
        }

        activity.dialog.dismiss();
        activity.adapter.notifyDataSetChanged();
    }
}
