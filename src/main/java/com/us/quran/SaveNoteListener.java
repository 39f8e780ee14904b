/*
 * Handles the save button of the note dialog for one ayah in ReadActivity. It writes to
 * noteStore.notesJson and saves, then closes the dialog and redraws the list.
 */
package com.us.quran;

import android.view.View;
import android.widget.EditText;

import com.us.model.Verse;

/**
 * Saves the trimmed note under the key "surah|ayah". Empty text deletes the note instead.
 */
class SaveNoteListener implements View.OnClickListener {

    final ReadActivity activity;
    final EditText inputText;
    final int surahPosition;
    final int ayahPosition;

    SaveNoteListener(ReadActivity activity, EditText inputText, int surahPosition, int ayahPosition){
        this.activity = activity;
        this.inputText = inputText;
        this.surahPosition = surahPosition;
        this.ayahPosition = ayahPosition;
    }

    @Override
    public void onClick(View view) {
        String noteText = inputText.getText().toString().trim();
        // For surah 2 and ayah 5 the key is "2|5". Adding, replacing and deleting all use this
        // same key.
        String keyValue = surahPosition+"|"+ayahPosition;

        if (!noteText.equals("")){
            try {
                Verse verse = new Verse(ayahPosition, noteText, surahPosition);
                activity.noteStore.notesJson.put(keyValue, verse.toJson());
                // Any JSON or save failure is swallowed, and the dialog still closes below.
                activity.noteStore.saveNotes();
            } catch (Exception ex) {  }
        } else {
            try{
                // Removing a key that isn't present does nothing to the JSON, so clearing a note
                // that never existed only rewrites the file.
                activity.noteStore.notesJson.remove(keyValue);
                activity.noteStore.saveNotes();
            }catch(Exception ex){ }
        }

        activity.dialog.dismiss();
        // Redraws the ayah list so its rows reflect the note change.
        activity.adapter.notifyDataSetChanged();
    }
}
