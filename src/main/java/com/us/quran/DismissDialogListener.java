/*
 * Dismisses the dialog stored in ReadActivity's dialog field at the moment of the click.
 */
package com.us.quran;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ReadActivity activity;

    DismissDialogListener(ReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
