/*
 * Lists topic strings one per row, each with a delete button, and all buttons share one listener.
 * Views are cached in a DeletableItemHolder on the row tag so that recycled rows skip
 * findViewById. The constructor fills store and surahNames, but getView reads only items.
 */
package com.us.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.us.model.JsonFileStore;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MyTopicsAdapter extends ArrayAdapter {

	int resource;
	ArrayList items;
	Context context;
	View.OnClickListener deleteListener;
	ArrayList surahNames;
	JsonFileStore store;

	public MyTopicsAdapter(Context context, int textViewResourceId,
			ArrayList objects, JsonFileStore store,
			View.OnClickListener deleteListener) {
		super(context, textViewResourceId, objects);

		this.store = store;
		this.items = objects;
		this.resource = textViewResourceId;
		this.context = context;
		this.deleteListener = deleteListener;
		String[] tempArray = context.getResources()
				.getStringArray(R.array.surahs);
		surahNames = new ArrayList(Arrays.asList(tempArray));
	}

	public int getCount() {
		return items.size();
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeletableItemHolder holder = null;
		View row = convertView;
		if (row == null) {
			// The cast succeeds only if context is an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(resource, parent, false);
			holder = new DeletableItemHolder();
			holder.title = (TextView) row.findViewById(R.id.textViewTitle);
			holder.deleteButton = (ImageView) row
					.findViewById(R.id.buttonDelete);
			// The listener is attached once, at inflation, and receives only the clicked button
			// view, not a position.
			holder.deleteButton.setOnClickListener(deleteListener);
			row.setTag(holder);
		} else {
			holder = (DeletableItemHolder) row.getTag();
		}
		// Each element of items must be a CharSequence, or this cast throws.
		holder.title.setText((CharSequence) items.get(position));

		return row;
	}

}
