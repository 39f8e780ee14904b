package com.us.quran;

import android.view.View;

/**
 * Click handler that opens the activity's reciter chooser dialog.
 */
class ReciterDialogClickListener implements View.OnClickListener {

    final ReadActivity activity;

    ReciterDialogClickListener(ReadActivity readActivity) {
        activity = readActivity;
    }

    /**
     * Calls the showReciterDialog method of the activity when the button is clicked
     */
    @Override
    public void onClick(View view) {
        activity.showReciterDialog();
    }
}
