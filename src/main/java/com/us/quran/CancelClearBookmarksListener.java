/*
 * Dialog button handler that only dismisses its dialog and leaves the held bookmarks activity
 * untouched.
 */
package com.us.quran;

import android.content.DialogInterface;

class CancelClearBookmarksListener implements DialogInterface.OnClickListener {
    final BookMarksActivity activity;

    CancelClearBookmarksListener(BookMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
