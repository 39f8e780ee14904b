/*
 * Lists choices (translations, reciters), each with a radio button, and checks only the row at
 * checkedPosition. Rows already on screen show a new checked position only after getView runs for
 * them again.
 */
package com.us.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.us.quranpro.R;

import java.util.ArrayList;

public class ChoiceAdapter extends ArrayAdapter {

	int resource;
	ArrayList items;
	Context context;
	int checkedPosition;

	public ChoiceAdapter(Context context, int textViewResourceId,
			ArrayList objects) {
		super(context, textViewResourceId, objects);

		// -2 matches no position, so no row starts checked.
		this.checkedPosition = -2;
		// Replaced by objects a few lines below; getView reads the list passed in.
		this.items = new ArrayList();
		this.resource = textViewResourceId;
		this.context = context;
		this.items = objects;

	}

	public void setCheckedPosition(int position) {
		checkedPosition = position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceHolder holder = null;
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(resource, parent, false);
			holder = new ChoiceHolder();

			holder.title = (TextView) row.findViewById(R.id.textView);
			holder.radioButton = (RadioButton) row.findViewById(R.id.rad);
			row.setTag(holder);
		} else {
			holder = (ChoiceHolder) row.getTag();
		}
		holder.title.setText((CharSequence) items.get(position));

		// Both branches are needed because a recycled row keeps the checked state of the row it
		// showed before.
		if (position == checkedPosition)
			holder.radioButton.setChecked(true);
		else {
			holder.radioButton.setChecked(false);
		}

		return row;
	}

}
