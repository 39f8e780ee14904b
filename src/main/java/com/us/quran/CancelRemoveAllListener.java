/*
 * Dismisses the dialog passed to onClick and leaves the store and topic list untouched, unlike
 * ConfirmRemoveAllListener, which clears both.
 */
package com.us.quran;

import android.content.DialogInterface;

/**
 * Closes the remove-all prompt without changing any topic.
 */
class CancelRemoveAllListener implements DialogInterface.OnClickListener {
    final MyTopicsActivity activity;

    CancelRemoveAllListener(MyTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
