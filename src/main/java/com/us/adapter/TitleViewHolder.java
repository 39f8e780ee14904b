/*
 * Caches a title row's two text views for TitleAdapter.
 */
package com.us.adapter;

import android.widget.TextView;

class TitleViewHolder
{
    TextView titleText;
    TextView descriptionText;

}
