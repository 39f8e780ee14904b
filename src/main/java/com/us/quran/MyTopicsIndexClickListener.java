/*
 * Side-index letter handler for the my-topics list. It clears the list's focus, then posts a
 * runnable that jumps to the first row for the tapped letter.
 */
package com.us.quran;

import android.view.View;
import android.widget.TextView;

class MyTopicsIndexClickListener implements View.OnClickListener {
    final MyTopicsActivity activity;

    MyTopicsIndexClickListener(MyTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView selectedIndex = (TextView) v;
        activity.listView.clearFocus();
        activity.listView.post(new MyTopicsIndexScrollRunnable(this, selectedIndex));
    }
}
