/*
 * Fills rows with a title and a description taken from the first and second strings of each
 * StringPair in the list. The same list is handed to ArrayAdapter, which supplies the row count.
 * The context must be an Activity because the inflater is fetched from it.
 */
package com.us.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.us.model.StringPair;
import com.us.quranpro.R;

import java.util.ArrayList;

public class TitleAdapter extends ArrayAdapter
{
    Context context;
    int layoutResId;
    /**
     * The empty list created here is replaced by the constructor's argument.
     */
    ArrayList items = new ArrayList();

    public TitleAdapter(Context context, int layoutResourceId, ArrayList items)
    {
        super(context, layoutResourceId, items);

        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TitleViewHolder titleViewHolder = null;

        // Child views are looked up once at inflation and kept in a holder tag, and recycled rows
        // reuse them.
        if (convertView == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            convertView = inflater.inflate(layoutResId, parent, false);

            titleViewHolder = new TitleViewHolder();
            titleViewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.textViewTitle);
            titleViewHolder.descriptionText = (TextView) convertView
                    .findViewById(R.id.textViewDescription);


            convertView.setTag(titleViewHolder);

        }
        else
        {
            titleViewHolder = (TitleViewHolder) convertView.getTag();
        }

        StringPair stringPair = (StringPair) items.get(position);

        titleViewHolder.titleText.setText(stringPair.first);
        titleViewHolder.descriptionText.setText(stringPair.second);

        return convertView;
    }
}
