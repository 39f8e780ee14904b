/*
 * Backs a two-level list: groupTitles gives one header per group, and childItems holds, at the
 * same index, an ArrayList of that group's child strings. attach must be called with an inflater
 * and an Activity before any view is requested, because both view methods inflate through it and
 * the child click listener reads activity. A click on a child goes to TopicChildClickListener,
 * which passes the clicked text on to the activity.
 */
package com.us.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.us.quranpro.R;

import java.util.ArrayList;

public class TopicExpandableAdapter extends BaseExpandableListAdapter {

	private ArrayList groupTitles;
	private ArrayList childItems;
	/**
	 * Set and read only within getChildView, for the group being bound.
	 */
	private ArrayList currentChildren;
	private LayoutInflater inflater;
	Activity activity;

	public TopicExpandableAdapter(ArrayList groupTitles, ArrayList childItems) {
		this.groupTitles = groupTitles;
		this.childItems = childItems;
	}

	public void attach(LayoutInflater inflater, Activity a) {
		this.inflater = inflater;
		activity = a;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for children and groups and 0 for their ids; views are built from the lists
		// directly, and hasStableIds reports false.
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		currentChildren = (ArrayList) childItems.get(groupPosition);

		if (convertView == null) {
			// Inflated with no parent, so the root layout params from the row XML are not applied.
			convertView = inflater.inflate(
					R.layout.activity_topic_detail_group, null, false);
		}

		TextView childText = (TextView) convertView.findViewById(R.id.textView);
		// Each element must be a CharSequence; the row then gets a new click listener, which
		// replaces any listener from an earlier bind of a recycled view.
		childText.setText((CharSequence) currentChildren.get(childPosition));
		convertView
				.setOnClickListener(new TopicChildClickListener(this));
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// childItems must hold an ArrayList at every group index, even an empty one, or this cast
		// or the size call fails.
		return ((ArrayList) childItems.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {
		return groupTitles.size();
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_topic_detail_row, null);
		}

		CheckedTextView textView = (CheckedTextView) convertView
				.findViewById(R.id.topicDetailTextView1);
		textView.setText((CharSequence) groupTitles.get(groupPosition));

		// Shows the expansion state as the check mark on the header.
		textView.setChecked(isExpanded);
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int i, int j) {
		return true;
	}

	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

}
