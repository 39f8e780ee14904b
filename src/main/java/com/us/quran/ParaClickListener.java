/*
 * Chapter list item handler that sends the readpara action with a one-based chapter number, so row
 * position 0 is sent as 1.
 */
package com.us.quran;

import android.view.View;
import android.widget.AdapterView;

class ParaClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    ParaClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
        fragment.mListener.onItemAction("readpara", (position+1)+"");
    }
}
