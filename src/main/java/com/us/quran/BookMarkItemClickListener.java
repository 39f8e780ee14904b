/*
 * Opens ReadActivity for a tapped bookmark. It looks up the bookmark's JSON by the key at the
 * clicked position and passes the surah and ayah id as extras.
 */
package com.us.quran;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class BookMarkItemClickListener implements AdapterView.OnItemClickListener {

    final BookMarksActivity activity;

    BookMarkItemClickListener(BookMarksActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try{
            Intent mainIntent = new Intent(activity,ReadActivity.class);
            // bookMarkKeys and bookmarksJson must agree. A missing key or a non-numeric id throws,
            // and the empty catch below makes the tap do nothing.
            JSONObject targetJson = activity.bookMarkStore.bookmarksJson.getJSONObject((String)activity.bookMarkKeys.get(position));
            mainIntent.putExtra("surah", targetJson.getString("surahId"));
            mainIntent.putExtra("id", Integer.parseInt(targetJson.getString("id")));

            // Started with the activity's requestCode, so the result comes back to
            // BookMarksActivity under that code.
            activity.startActivityForResult(mainIntent, activity.requestCode);

        }catch(Exception ex){ }
    }

}
