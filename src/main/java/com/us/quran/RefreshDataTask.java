/*
 * Reloads notes and then bookmarks from the activity's noteStore on a background thread, then
 * notifies the verse adapter on the UI thread so the rows redraw.
 */
package com.us.quran;

import android.os.AsyncTask;

class RefreshDataTask extends AsyncTask<Void, Void, Void> {

    final ReadActivity activity;

    RefreshDataTask(ReadActivity readActivity) {
        activity = readActivity;
    }

    protected Void loadData(Void... params) {
        try {
            activity.noteStore.loadNotes();
            activity.noteStore.loadBookmarks();
        }
        catch (Exception ex) {
        }
        return null;
    }
    protected void onLoadDataResult(Void result) {

        activity.adapter.notifyDataSetChanged();
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadDataResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

}
