/*
 * Click handler that dismisses whichever dialog MyTopicsActivity holds in its dialog field when
 * the click happens.
 */
package com.us.quran;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final MyTopicsActivity activity;

    CancelDialogListener(MyTopicsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
