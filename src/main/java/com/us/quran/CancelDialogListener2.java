package com.us.quran;

import android.content.DialogInterface;

/**
 * No button of the download prompt, which just closes the dialog.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final TranslationCheckedListener dialogListener;

    CancelDialogListener2(TranslationCheckedListener downloadDialog) {
        dialogListener = downloadDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
