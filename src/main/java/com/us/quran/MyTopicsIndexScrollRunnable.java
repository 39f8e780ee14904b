package com.us.quran;

import android.widget.TextView;

/**
 * Scrolls the topics list to the first entry for the tapped letter.
 */
class MyTopicsIndexScrollRunnable implements Runnable {
    final MyTopicsIndexClickListener listener;
    final TextView textView;

    MyTopicsIndexScrollRunnable(MyTopicsIndexClickListener listener, TextView textView) {
        this.listener = listener;
        this.textView = textView;
    }

    @Override
    public void run() {
        listener.activity.lv.requestFocusFromTouch();
        // Unboxing throws if the letter is missing from map.
        listener.activity.lv.setSelection((Integer) listener.activity.map.get(textView.getText()));
    }
}
