package com.us.quran;

import android.view.View;
import android.widget.EditText;

import com.us.model.Verse;

/**
 * Stores the trimmed note under "ayah|surah" in the data JSON, even when it is empty.
 */
class AddNoteListener implements View.OnClickListener {

    final ReadActivity activity;
    final EditText inputText;
    final int ayahNumber;
    final int surahNumber;

    AddNoteListener(ReadActivity activity, EditText inputText, int ayahNumber, int surahNumber){
        this.activity = activity;
        this.inputText = inputText;
        this.ayahNumber = ayahNumber;
        this.surahNumber = surahNumber;
    }

    @Override
    public void onClick(View view) {
        String noteText = inputText.getText().toString().trim();
        String keyValue = ayahNumber + "|" + surahNumber;

        try{
            activity.noteStore.dataJson.put(keyValue, new Verse(surahNumber, noteText, ayahNumber, "").toJson());
        }catch(Exception ex){ }

        activity.dialog.dismiss();
        activity.noteStore.saveData();
        activity.adapter.notifyDataSetChanged();
    }
}
