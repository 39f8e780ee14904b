/*
 * Posted by the topics tab's side index. It focuses the topic list and selects the first row whose
 * topic starts with the tapped letter, as recorded in mapIndex.
 */
package com.us.quran;

import android.widget.TextView;

class ScrollToTopicRunnable implements Runnable {
    final TopicsFragment fragment;
    final TextView textView;

    ScrollToTopicRunnable(TopicsFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void run() {
        fragment.listView.requestFocusFromTouch();
        fragment.listView.setSelection((Integer) fragment.mapIndex.get(textView.getText()));
    }
}
