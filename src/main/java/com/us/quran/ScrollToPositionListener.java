/*
 * One-shot layout callback. Once the given list is laid out, it selects the row at
 * Constants.reciterIndex and then removes itself so later layouts leave the selection alone.
 */
package com.us.quran;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.us.model.Constants;

class ScrollToPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ReadActivity activity;
    final ListView listView;

    ScrollToPositionListener(ReadActivity activity, ListView listView){
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.setSelection(Constants.reciterIndex);
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
    
}
