/*
 * When the slide-out animation on a reminder row ends, removes that row's key from the fragment's
 * list and refreshes the adapter so the row disappears.
 */
package com.us.quran;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    final NotificationFragment fragment;

    AnimationEndListener(NotificationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal is by int index from selectedPosition, which onClick set before starting the
        // animation; the keys after it shift down by one.
        fragment.reminderKeys.remove(fragment.selectedPosition);
        fragment.reminderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
