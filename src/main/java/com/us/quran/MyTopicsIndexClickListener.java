package com.us.quran;

import android.view.View;
import android.widget.TextView;

/**
 * Side-index tap handler for MyTopicsActivity.
 */
class MyTopicsIndexClickListener implements View.OnClickListener {
    final MyTopicsActivity activity;

    MyTopicsIndexClickListener(MyTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView selectedIndex = (TextView) v;
        activity.lv.clearFocus();
        // Posted so the scroll runs after the focus change takes effect.
        activity.lv.post(new MyTopicsIndexScrollRunnable(this, selectedIndex));
    }
}
