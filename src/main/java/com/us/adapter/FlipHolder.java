/*
 * Caches a flip page's text view and its first and last buttons.
 */
package com.us.adapter;

import android.widget.Button;
import android.widget.TextView;

class FlipHolder {
	TextView textView;
	Button firstButton;
	Button lastButton;
}
