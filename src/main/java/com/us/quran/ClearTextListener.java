/*
 * On click, empties the EditText passed to the constructor. It reads and changes nothing else,
 * including the ReadActivity it holds.
 */
package com.us.quran;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener {

    final ReadActivity activity;
    final EditText inputText;

    ClearTextListener(ReadActivity activity, EditText inputText){
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View view) {
        inputText.setText("");
    }
}
