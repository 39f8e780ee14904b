/*
 * Handles the No answer of the translation download prompt by cancelling the dialog; the stored
 * TranslationCheckedListener is not used by the click.
 */
package com.us.quran;

import android.content.DialogInterface;

class TranslationDownloadDeclineListener implements DialogInterface.OnClickListener {
    final TranslationCheckedListener dialogListener;

    TranslationDownloadDeclineListener(TranslationCheckedListener downloadDialog) {
        dialogListener = downloadDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
