/*
 * Runs from the list's message queue and moves the my-topics list to the row stored in the
 * activity's indexMap for the tapped letter.
 */
package com.us.quran;

import android.widget.TextView;

class MyTopicsIndexScrollRunnable implements Runnable {
    final MyTopicsIndexClickListener listener;
    final TextView textView;

    MyTopicsIndexScrollRunnable(MyTopicsIndexClickListener listener, TextView textView) {
        this.listener = listener;
        this.textView = textView;
    }

    @Override
    public void run() {
        listener.activity.listView.requestFocusFromTouch();
        // The tapped view's text is the map key, and the stored row index is unboxed from Integer.
        listener.activity.listView.setSelection((Integer) listener.activity.indexMap.get(textView.getText()));
    }
}
