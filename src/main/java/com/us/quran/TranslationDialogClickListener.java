package com.us.quran;

import android.view.View;

/**
 * Click handler that opens the activity's translation chooser dialog.
 */
class TranslationDialogClickListener implements View.OnClickListener {

    final ReadActivity activity;

    TranslationDialogClickListener(ReadActivity readActivity) {
        activity = readActivity;
    }

    /**
     * Calls the showTranslationDialog method of the activity when the button is clicked
     */
    @Override
    public void onClick(View view) {
        activity.showTranslationDialog();
    }
}
