/*
 * Caches a reminder row's title, schedule text and delete button.
 */
package com.us.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReminderHolder {
	TextView title;
	TextView description;
	ImageView deleteButton;
}
