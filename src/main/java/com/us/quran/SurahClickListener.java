/*
 * Surah list item handler that sends the read action with the zero-based row position as a string,
 * so the first surah is "0".
 */
package com.us.quran;

import android.view.View;
import android.widget.AdapterView;

class SurahClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    SurahClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.mListener.onItemAction("read", position+"");
    }
}
