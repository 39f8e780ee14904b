/*
 * Caches a topic child row's title and delete button views.
 */
package com.us.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TopicChildViewHolder
{
    TextView titleText;
    ImageView deleteButton;
}
