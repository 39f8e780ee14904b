/*
 * Caches an ayah card's text, play button and bookmark icon.
 */
package com.us.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SurahCardHolder {
	TextView title;
	ImageView playButton;
	ImageView bookmarkIcon;
}
