/*
 * Button handler on the topics tab that sends the mytopics action, with an empty position, to the
 * host activity.
 */
package com.us.quran;

import android.view.View;

class MyTopicsClickListener implements View.OnClickListener {
    final TopicsFragment fragment;

    MyTopicsClickListener(TopicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mListener.onItemAction("mytopics", "");
    }
}
