/*
 * Handles a tap on a topic child row by splitting its text at colons and passing the first two
 * parts to the owning adapter's activity.
 */
package com.us.adapter;

import android.view.View;
import android.widget.TextView;

import com.us.quran.FragmentInteractionListener;
import com.us.quranpro.R;

class MyTopicChildClickListener implements View.OnClickListener
{
    final MyTopicExpandableAdapter owner;

    MyTopicChildClickListener(MyTopicExpandableAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        TextView textView = (TextView) v.findViewById(R.id.textView);

        FragmentInteractionListener activity = (FragmentInteractionListener) owner.activity;

        // Text such as "2:255" passes "2" and "255"; the text must contain a colon.
        String[] detailArray = textView.getText().toString().split(":");

        activity.onItemAction(detailArray[0], detailArray[1]);

    }
}
