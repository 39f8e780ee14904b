/*
 * Handles a tap in the translation choice dialog. It checks the row, closes the dialog, stores and
 * persists the mode, starts loading that translation and updates the label.
 */
package com.us.quran;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.us.adapter.ChoiceAdapter;
import com.us.model.Constants;

class TranslationSelectListener implements AdapterView.OnItemClickListener{
    final ReadActivity activity;
    final ChoiceAdapter adapter;

    TranslationSelectListener(ReadActivity activity, ChoiceAdapter adapter){
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setCheckedPosition(position);
        adapter.notifyDataSetChanged();
        activity.dialog.dismiss();
        Constants.translationMode = position;
        activity.preferences.setString(Constants.translationsKey, "" + position);
        // Runs on the thread pool executor, so it doesn't queue behind other AsyncTasks on the
        // default serial executor.
        new LoadTranslationTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        // The label changes at once from translationNames, before the load finishes.
        activity.translationView.setText((CharSequence) activity.translationNames.get(Constants.translationMode));
    }
}
