/*
 * Handles a tap in the reciter choice dialog. It marks the row checked, closes the dialog, then
 * stores, persists and displays the chosen reciter.
 */
package com.us.quran;

import android.view.View;
import android.widget.AdapterView;

import com.us.adapter.ChoiceAdapter;
import com.us.model.Constants;

class ReciterPickListener implements AdapterView.OnItemClickListener {

    final ReadActivity activity;
    final ChoiceAdapter adapter;

    ReciterPickListener(ReadActivity activity, ChoiceAdapter adapter){
        this.activity = activity;
        this.adapter = adapter;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        adapter.setCheckedPosition(position);
        adapter.notifyDataSetChanged();
        activity.dialog.dismiss();
        // reciterIndex selects the reciter id that DownloadConfirmListener puts into the audio
        // URL. It is also saved as text under recitersKey.
        Constants.reciterIndex = position;
        activity.preferences.setString(Constants.recitersKey, "" + position);
        // The label is read from reciterNames using the new index, so both lists must share the
        // dialog's order.
        activity.audioView.setText((CharSequence) activity.reciterNames.get(Constants.reciterIndex));
    }
}
