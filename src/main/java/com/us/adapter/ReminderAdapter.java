/*
 * Shows reminders: each item is a key into store.remindersJson, whose object gives a surahId for the
 * title and hour, min, type and day for the description. A Daily type prints the formatted time
 * followed by "(Daily)"; any other type adds the day name from ReminderUtils. Rows reuse a
 * ReminderHolder kept in the view tag, and all rows share one delete listener.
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
import com.us.model.ReminderType;
import com.us.model.ReminderUtils;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class ReminderAdapter extends ArrayAdapter {

	int resource;
	ArrayList items;
	Context context;
	View.OnClickListener deleteListener;
	ArrayList surahNames;
	JsonFileStore store;

	public ReminderAdapter(Context context, int textViewResourceId,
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
		ReminderHolder holder = null;
		View row = convertView;
		if (row == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(resource, parent, false);

			holder = new ReminderHolder();
			holder.title = (TextView) row.findViewById(R.id.textViewTitle);
			holder.description = (TextView) row
					.findViewById(R.id.textViewDescription);
			holder.deleteButton = (ImageView) row
					.findViewById(R.id.buttonDelete);
			holder.deleteButton.setOnClickListener(deleteListener);
			row.setTag(holder);
		} else {
			holder = (ReminderHolder) row.getTag();
		}
		// A missing key, a wrong type or an out-of-range surahId throws into the empty catch, and
		// the recycled row keeps its previous text.
		try {

			JSONObject obj = store.remindersJson.getJSONObject((String) items
					.get(position));
			holder.title.setText((CharSequence) surahNames.get(obj
					.getInt("surahId")));

			String dir;
			// The type is compared with the enum constant's toString, so the stored type must
			// match that text exactly; any other value goes to the per-day branch, which also
			// reads the day key.
			if (obj.getString("type").equals(ReminderType.Daily.toString())) {
				dir = ReminderUtils.formatTime(obj.getInt("hour"),
						obj.getInt("min")) + " (Daily)";
			} else {
				dir = ReminderUtils.formatTime(obj.getInt("hour"),
						obj.getInt("min"))
						+ " (Every "
						+ ReminderUtils.getDayName(obj.getInt("day")) + ")";
			}

			holder.description.setText(dir);
		} catch (Exception localException) {

		}
		return row;
	}

}
