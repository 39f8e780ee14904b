/*
 * Dismisses the dialog that ReadActivity holds in its dialog field, read at click time rather than
 * at construction.
 */
package com.us.quran;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final ReadActivity activity;

    CloseDialogListener(ReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
