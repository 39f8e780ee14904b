/*
 * Caches a topic group row's checkable title and delete button.
 */
package com.us.adapter;

import android.widget.CheckedTextView;
import android.widget.ImageView;

class TopicGroupViewHolder
{
    CheckedTextView checkedText;
    ImageView deleteButton;
}
