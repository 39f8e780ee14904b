/*
 * Dialog button handler that dismisses the dialog passed to onClick, whichever button was pressed,
 * so it fits any dialog.
 */
package com.us.quran;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ProphetDetailActivity activity;

    DismissClickListener(ProphetDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
