/*
 * One-shot layout callback. After the list's layout it selects the row at
 * Constants.translationMode, then unregisters so that this happens only once.
 */
package com.us.quran;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.us.model.Constants;

class ScrollToSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ReadActivity activity;
    final ListView listView;

    ScrollToSelectionListener(ReadActivity activity, ListView listView){
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.setSelection(Constants.translationMode);
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
