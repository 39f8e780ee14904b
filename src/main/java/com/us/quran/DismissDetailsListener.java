/*
 * Click handler for the details dialog's close button; it dismisses the fragment's current
 * detailsDialog.
 */
package com.us.quran;

import android.view.View;

class DismissDetailsListener implements View.OnClickListener {
    final HomeFragment fragment;

    DismissDetailsListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.detailsDialog.dismiss();
    }
}
