/*
 * Runs on each reminder type selection and sets the visibility of NotificationActivity's
 * day-of-week spinner.
 */
package com.us.quran;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the day-of-week spinner only for item 1, which is the "Weekly" entry.
 */
class ReminderTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final NotificationActivity activity;

    ReminderTypeSelectedListener(NotificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            activity.dayOfWeekSpinner.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the hidden spinner takes no layout space; every position
            // except 1 hides it.
            activity.dayOfWeekSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * With nothing selected, the day spinner keeps its current visibility.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
