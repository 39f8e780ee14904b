/*
 * Takes the entry of the prophetDetail string array chosen by position, splits it into pages at
 * each underscore, and renders each page's text as HTML in a recycled row. Every row has first and
 * last buttons wired to this adapter. onClick reports page 0 or the last page index to the
 * PageListener set by the caller, and does nothing while none is set.
 */
package com.us.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.us.quranpro.R;

import java.util.ArrayList;

public class ProphetFlipAdapter extends BaseAdapter implements
		View.OnClickListener {
	private ArrayList<PageText> pages = new ArrayList<PageText>();

	private LayoutInflater inflater;
	private PageListener pageListener;

	public PageListener getPageListener() {
		return pageListener;
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	public ProphetFlipAdapter(Context context, int position) {

		this.inflater = LayoutInflater.from(context);

		// An entry "a_b_c" gives three pages; an entry with no underscore gives one page.
		String[] arr = context.getResources().getStringArray(
				R.array.prophetDetail)[position].split("_");
		for (int i = 0; i < arr.length; i++) {
			pages.add(new PageText(arr[i]));
		}

	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public Object getItem(int position) {
		// The position serves as both the item and the id; the page list doesn't change after
		// construction, which keeps them stable.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlipHolder page;

		if (convertView == null) {
			page = new FlipHolder();
			convertView = inflater.inflate(R.layout.prophet_flip_single_row,
					parent, false);
			page.textView = (TextView) convertView
					.findViewById(R.id.prophetFlipText);
			page.firstButton = (Button) convertView
					.findViewById(R.id.first_page);
			page.lastButton = (Button) convertView.findViewById(R.id.last_page);
			page.firstButton.setOnClickListener(this);
			page.lastButton.setOnClickListener(this);
			convertView.setTag(page);
		} else {
			page = (FlipHolder) convertView.getTag();
		}
		// Html.fromHtml parses any markup in the page text before it is shown.
		page.textView.setText(Html.fromHtml(pages.get(position).text));

		return convertView;
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.first_page:
			if (pageListener != null) {
				pageListener.onPageSelected(0);
			}
			break;
		case R.id.last_page:
			if (pageListener != null) {
				// With three pages this reports index 2.
				pageListener.onPageSelected(getCount() - 1);
			}
			break;
		}

	}

}
