/*
 * Caches a chapter row's title and radio button.
 */
package com.us.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class ChoiceHolder {
	TextView title;
	RadioButton radioButton;
}
