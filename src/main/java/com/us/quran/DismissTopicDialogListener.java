/*
 * Dialog button handler that only dismisses the dialog; the held topic activity is stored but not
 * used.
 */
package com.us.quran;

import android.content.DialogInterface;

class DismissTopicDialogListener implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    DismissTopicDialogListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
