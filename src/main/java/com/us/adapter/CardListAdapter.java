/*
 * Renders ayah strings as cards, each with a play button and a bookmark icon whose visibility
 * comes from a parallel boolean array indexed like surahNames. setBookmarks swaps in a new array, and
 * getView reads it on every bind, so new flags appear once rows are redrawn. All play buttons
 * share one click listener.
 */
package com.us.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.us.model.Constants;
import com.us.quranpro.R;

import java.util.ArrayList;

import arabic.text.util.ArabicTextFormatter;

public class CardListAdapter extends BaseAdapter {

	int resource;
	ArrayList surahNames;
	Context context;
	View.OnClickListener clickListener;
	boolean[] bookmarks;

	public CardListAdapter(Context context, int textViewResourceId,
			ArrayList surahNames, boolean[] bookmarks,
			View.OnClickListener clickListener) {
		this.surahNames = new ArrayList();
		this.bookmarks = bookmarks;

		this.resource = textViewResourceId;
		this.context = context;
		this.surahNames = surahNames;

		this.clickListener = clickListener;
		context.getAssets();
	}

	public void setBookmarks(boolean[] bookmarks) {
		this.bookmarks = bookmarks;
	}

	public int getCount() {
		return surahNames.size();
	}

	/**
	 * Returns null for every position; rows are built from surahNames directly in getView.
	 */
	public Object getItem(int i) {

		return null;

	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SurahCardHolder holder = null;
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(resource, parent, false);
			holder = new SurahCardHolder();

			holder.title = (TextView) row.findViewById(R.id.textView);
			holder.playButton = (ImageView) row.findViewById(R.id.buttonPlay);
			holder.bookmarkIcon = (ImageView) row
					.findViewById(R.id.imageBookMark);

			row.setTag(holder);
		} else {
			holder = (SurahCardHolder) row.getTag();
		}

		// the flag switches between formatted text and a numbered plain line
		if (Constants.arabicChapterNames) {
			holder.title.setText(ArabicTextFormatter
					.format((String) surahNames.get(position)));
		} else {
			// Numbers start at 1: position 0 shows "1: " followed by the text.
			holder.title.setText(new StringBuilder()
					.append(position + 1 + ": ")
					.append((String) surahNames.get(position)));
		}
		// Set on every bind; the listener receives only the button view.
		holder.playButton.setOnClickListener(this.clickListener);

		try {
			// A bookmarks array that is null or shorter than surahNames throws here, and the catch
			// leaves the icon as the recycled row last had it.
			if ((this.bookmarks[position]))
				holder.bookmarkIcon.setVisibility(View.VISIBLE);
			else {
				holder.bookmarkIcon.setVisibility(View.GONE);
			}
		} catch (Exception localException) {
		}

		return row;
	}

}
