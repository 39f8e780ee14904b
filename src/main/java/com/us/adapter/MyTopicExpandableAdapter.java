/*
 * Shows topic names as expandable groups whose children are strings, with a delete button on each
 * row and a click handler on each child. groups holds one string per group, and childLists holds
 * that group's list of child strings at the same index. attach must be called before the list is
 * shown, because both view builders inflate through the inflater it sets and child clicks reach
 * the activity it stores. Delete buttons receive the constructor's listeners once, when a row is
 * first inflated.
 */
package com.us.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.us.quranpro.R;

import java.util.ArrayList;

public class MyTopicExpandableAdapter extends BaseExpandableListAdapter
{

    private LayoutInflater inflater;

    private ArrayList groups;
    private ArrayList childLists;

    /**
     * Set to the current group's child list at the start of each getChildView call and read later
     * in that same call.
     */
    private ArrayList currentChildren;

    private View.OnClickListener groupDeleteListener;

    private View.OnClickListener childDeleteListener;

    /**
     * Package-visible so MyTopicChildClickListener can pass clicks to it; it must implement
     * FragmentInteractionListener.
     */
    Activity activity;

    public MyTopicExpandableAdapter(ArrayList groups, ArrayList children,
            View.OnClickListener groupDeleteListener,
            View.OnClickListener childDeleteListener)
    {
        this.groups = groups;
        this.childLists = children;
        this.groupDeleteListener = groupDeleteListener;
        this.childDeleteListener = childDeleteListener;
    }

    public void attach(LayoutInflater inflater, Activity activity)
    {
        this.inflater = inflater;
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, final ViewGroup parent)
    {
        currentChildren = (ArrayList) this.childLists.get(groupPosition);

        TopicChildViewHolder topicChildViewHolder = null;

        if (convertView == null)
        {
            topicChildViewHolder = new TopicChildViewHolder();

            convertView = inflater.inflate(R.layout.list_item_mytopic_child, null,
                    false);

            topicChildViewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.textView);
            topicChildViewHolder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.buttonDelete);

            // Set only on inflation, so a recycled row keeps the same listener; that listener
            // holds no group or child position.
            topicChildViewHolder.deleteButton
                    .setOnClickListener(this.childDeleteListener);

            convertView.setTag(topicChildViewHolder);
        }
        else
        {
            topicChildViewHolder = (TopicChildViewHolder) convertView.getTag();
        }

        topicChildViewHolder.titleText
                .setText((CharSequence) this.currentChildren.get(childPosition));

        // A new listener is set on each bind, replacing the one from the row's earlier use. It
        // reads the row's text at click time, so it needs no position.
        convertView.setOnClickListener(new MyTopicChildClickListener(this));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each element of childLists must be an ArrayList for this cast.
        return ((ArrayList) childLists.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return null;
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // The group id is simply its position, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        TopicGroupViewHolder topicGroupViewHolder = null;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_mytopic_parent,
                    null);
            topicGroupViewHolder = new TopicGroupViewHolder();
            topicGroupViewHolder.checkedText = (CheckedTextView) convertView
                    .findViewById(R.id.topicDetailTextView1);
            topicGroupViewHolder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.buttonDelete);
            topicGroupViewHolder.deleteButton
                    .setOnClickListener(groupDeleteListener);

            convertView.setTag(topicGroupViewHolder);
        }
        else
        {
            topicGroupViewHolder = (TopicGroupViewHolder) convertView.getTag();
        }

        topicGroupViewHolder.checkedText.setText((CharSequence) groups
                .get(groupPosition));
        // The check mark follows the expanded state, so it flips when a group opens or closes.
        topicGroupViewHolder.checkedText.setChecked(isExpanded);

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Both overrides only delegate to the base class.
     */
    @Override
    public void onGroupCollapsed(int groupPosition)
    {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition)
    {
        super.onGroupExpanded(groupPosition);
    }
}
