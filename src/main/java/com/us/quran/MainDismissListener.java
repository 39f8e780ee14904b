/*
 * Click handler that closes the main activity's about dialog through its aboutDialog field.
 */
package com.us.quran;

import android.view.View;

class MainDismissListener implements View.OnClickListener {
    final MainActivity activity;

    MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.aboutDialog.dismiss();
    }
}
