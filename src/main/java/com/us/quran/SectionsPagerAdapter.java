/*
 * Pager adapter for the main activity's tabs. Position 0 is home, 1 topics, 2 notifications and 3
 * prophets, and any higher position gets a numbered SectionFragment. The tab count comes from the
 * activity's tabIcons array, and each tab title is an icon, not text.
 */
package com.us.quran;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class SectionsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MainActivity activity;

    public SectionsPagerAdapter(MainActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return new HomeFragment();
        } else if(position == 2) {
            return new NotificationFragment();
        } else if(position == 1) {
            return new TopicsFragment();
        } else if(position == 3) {
            return new ProphetListFragment();
        } else {
            // The section number is one-based, so position 4 gives section 5.
            return SectionFragment.newInstance(position + 1);
        }
    }

    @Override
    public int getCount() {
        return activity.tabIcons.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Drawable image = activity.getResources().getDrawable(activity.tabIcons[position]);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // A single space carries an ImageSpan over its one character, so the tab shows only the
        // drawable at its intrinsic size.
        SpannableString sb = new SpannableString(" ");
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
