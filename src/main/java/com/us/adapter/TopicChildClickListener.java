/*
 * Forwards a clicked child row's text, split at the colon, to the adapter's activity as two
 * arguments.
 */
package com.us.adapter;

import android.view.View;
import android.widget.TextView;

import com.us.quran.FragmentInteractionListener;
import com.us.quranpro.R;

class TopicChildClickListener implements View.OnClickListener {
	final TopicExpandableAdapter adapter;

	TopicChildClickListener(TopicExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		TextView tv1 = (TextView) v.findViewById(R.id.textView);
		// The attached activity must implement FragmentInteractionListener; text without a colon
		// gives data one element, and data[1] then throws.
		FragmentInteractionListener l = (FragmentInteractionListener) adapter.activity;
		// child text has the form "<first>:<second>"
		String[] data = tv1.getText().toString().split(":");
		l.onItemAction(data[0], data[1]);
	}
}
