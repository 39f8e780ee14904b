/*
 * Shows each string in items in a single-TextView row, reusing views through a TextHolder stored
 * in each row's tag.
 */
package com.us.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.us.quranpro.R;

import java.util.ArrayList;

public class TextListAdapter extends ArrayAdapter {

	int resource;
	ArrayList items;
	Context context;

	public TextListAdapter(Context context, int textViewResourceId,
			ArrayList objects) {
		super(context, textViewResourceId, objects);

		// Overwritten by objects below, so getView reads the caller's list.
		this.items = new ArrayList();
		this.resource = textViewResourceId;
		this.context = context;
		this.items = objects;
		// The returned AssetManager is discarded, so this call changes nothing in the adapter.
		context.getAssets();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = convertView;
		if (row == null) {
			// The cast succeeds only if context is an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(resource, parent, false);
			holder = new TextHolder();

			holder.title = (TextView) row.findViewById(R.id.textView);
			row.setTag(holder);
		} else {
			holder = (TextHolder) row.getTag();
		}
		holder.title.setText((CharSequence) this.items.get(position));

		return row;
	}

}
