package com.us.quran;

import android.view.View;

/**
 * Click handler that opens the activity's new topic dialog.
 */
class AddTopicClickListener implements View.OnClickListener {

    final MyTopicsActivity activity;

    AddTopicClickListener(MyTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAddDialog();
    }
}
