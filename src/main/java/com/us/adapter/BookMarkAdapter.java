/*
 * Fills bookmark rows from JSON: each item is a key into store.bookmarksJson, and the object it names
 * gives a surahId that picks a name from the surahs string array, an id shown as the ayah number,
 * and a text shown as the description. Rows are recycled through a BookmarkHolder kept in the view
 * tag, and every delete button gets the same shared listener.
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

import org.json.JSONObject;

public class BookMarkAdapter extends ArrayAdapter {

	int resource;
	ArrayList items;
	Context context;
	View.OnClickListener deleteListener;

	ArrayList surahNames;
	JsonFileStore store;

	public BookMarkAdapter(Context context, int textViewResourceId,
			ArrayList objects, JsonFileStore store,
			View.OnClickListener deleteListener) {
		super(context, textViewResourceId, objects);

		this.store = store;
		this.items = objects;
		this.resource = textViewResourceId;
		this.context = context;
		this.deleteListener = deleteListener;
		// Loaded once here so getView can look up names without going to resources; surahId is
		// used directly as a zero-based index into this list.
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
		BookmarkHolder holder = null;
		View row = convertView;
		if (row == null) {

			// The cast succeeds only if context is an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(resource, parent, false);
			holder = new BookmarkHolder();
			holder.title = (TextView) row.findViewById(R.id.textViewTitle);
			holder.description = (TextView) row
					.findViewById(R.id.textViewDescription);
			holder.deleteButton = (ImageView) row
					.findViewById(R.id.buttonDelete);
			holder.deleteButton.setOnClickListener(deleteListener);
			row.setTag(holder);
		} else {
			// A recycled row already had its views found and its listener set when it was first
			// inflated.
			holder = (BookmarkHolder) row.getTag();
		}
		// A missing key, a wrong type or an out-of-range surahId throws into the empty catch, and
		// the row keeps whatever text it showed before.
		try {

			JSONObject obj = store.bookmarksJson.getJSONObject((String) items
					.get(position));
			holder.title.setText((String) surahNames.get(obj.getInt("surahId"))
					+ ", Ayah # " + obj.getInt("id"));

			String text = obj.getString("text");
			if (!text.equals("")) {
				holder.description.setText(text);
			} else {
				// Empty text gets a placeholder; a missing text key throws instead and is caught
				// below.
				holder.description.setText("No Description..");
			}
		} catch (Exception localException) {

		}
		return row;
	}

}
