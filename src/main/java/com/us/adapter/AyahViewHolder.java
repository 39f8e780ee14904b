/*
 * Caches a verse row's child views so AyahAdapter looks them up once.
 */
package com.us.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

class AyahViewHolder
{
    CardView cardView;
    ImageView bookmarkIcon;
    TextView arabicText;
    TextView translationText;
    TextView ayahNumberText;
}
