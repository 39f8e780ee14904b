/*
 * While a para is shown, retitles the action bar on every scroll with the para number and the note
 * of the verse near the middle of the screen.
 */
package com.us.quran;

import android.widget.AbsListView;

import com.us.model.Verse;

class VerseScrollListener implements AbsListView.OnScrollListener {

    final android.support.v7.app.ActionBar indicator;
    final ReadActivity activity;
    /**
     * Listener called on scrolling
     * @param readActivity : Current object
     * @param actionBar : ActionBar object
     */
    VerseScrollListener(ReadActivity readActivity, android.support.v7.app.ActionBar actionBar) {
        activity = readActivity;
        indicator = actionBar;
    }
    /**
     * onScroll action called on verse list
     */
    @Override
    public void onScroll(AbsListView view, int scrolledY, int standY, int length)
    {
        if(activity.paraAyahs!=null && activity.ayahs.size()>0)
        {
            // scrolledY is the first visible position and standY the visible count, so with row 10
            // on top and 6 rows visible, row 13's note is used.
            indicator.setTitle("Para: "+activity.paraNumber+" ( "+((Verse)activity.ayahs.get(standY/2 + scrolledY)).note+" )");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {}
}
