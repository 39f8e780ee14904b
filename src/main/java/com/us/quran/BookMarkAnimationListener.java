/*
 * Completes a bookmark deletion once its row's animation ends: the key at the activity's
 * selectedPosition leaves bookMarkKeys and the adapter redraws.
 */
package com.us.quran;

import android.view.animation.Animation;

class BookMarkAnimationListener implements Animation.AnimationListener {

    final BookMarksActivity activity;

    BookMarkAnimationListener(BookMarksActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // selectedPosition must still point at the animated row, so it must not change between the
        // start and the end of the animation.
        activity.bookMarkKeys.remove(activity.selectedPosition);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
