/*
 * Caches a deletable row's title text and delete button.
 */
package com.us.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DeletableItemHolder {
	TextView title;
	ImageView deleteButton;
}
