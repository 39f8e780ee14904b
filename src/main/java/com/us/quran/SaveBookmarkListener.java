/*
 * Builds a Verse from the surah and ayah fixed at construction plus the typed text, puts its JSON
 * in the note store, then closes the dialog, saves, and refreshes the list.
 */
package com.us.quran;

import android.view.View;
import android.widget.EditText;

import com.us.model.Verse;

/**
 * Stores the trimmed bookmark tag under "surah|ayah" in the bookmarks JSON, even when it is empty.
 */
class SaveBookmarkListener implements View.OnClickListener {

    final ReadActivity activity;
    final EditText inputText;
    final int surahPosition;
    final int ayahPosition;

    SaveBookmarkListener(ReadActivity activity, EditText inputText, int surahPosition, int ayahPosition){
        this.activity = activity;
        this.inputText = inputText;
        this.surahPosition = surahPosition;
        this.ayahPosition = ayahPosition;
    }

    @Override
    public void onClick(View view) {
        String noteText = inputText.getText().toString().trim();
        // Surah 2, ayah 255 gives "2|255"; saving the same verse again replaces the earlier entry.
        String keyValue = surahPosition + "|" + ayahPosition;

        try{
            // If this throws, the error is dropped, and the dialog still closes and the store
            // saves without the new entry.
            activity.noteStore.bookmarksJson.put(keyValue, new Verse(ayahPosition, noteText, surahPosition, "").toJson());
        }catch(Exception ex){ }

        activity.dialog.dismiss();
        activity.noteStore.saveBookmarks();
        activity.adapter.notifyDataSetChanged();
    }
}
