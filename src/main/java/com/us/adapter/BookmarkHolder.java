/*
 * Caches one bookmark row's title, description and delete button views.
 */
package com.us.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarkHolder {
	TextView title;
	TextView description;
	ImageView deleteButton;
}
