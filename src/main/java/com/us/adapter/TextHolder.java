/*
 * Caches the single title view of a text row.
 */
package com.us.adapter;

import android.widget.TextView;

class TextHolder {
	TextView title;
}
