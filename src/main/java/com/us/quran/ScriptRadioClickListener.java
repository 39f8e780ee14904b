/*
 * When its view is clicked, turns the checked button of the script radio group into a pending
 * script setting, then refreshes the settings list and closes the dialog.
 */
package com.us.quran;

import android.view.View;
import android.widget.RadioGroup;

import com.us.model.Constants;
import com.us.quranpro.R;

class ScriptRadioClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final RadioGroup radioGroup;

    ScriptRadioClickListener(SettingActivity settingActivity, RadioGroup radioGroup) {
        activity = settingActivity;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(View v) {
        // With no recognised id, for example -1 when nothing is checked, no script is stored and
        // the previous pending value stays.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioButtonUthhmani:
                this.activity.pendingValues.put(Constants.scriptKey, Constants.scriptUthmani);
                break;
            case R.id.radioButtonIndoPak:
                this.activity.pendingValues.put(Constants.scriptKey, Constants.scriptIndoPak);
                break;
            case R.id.radioButtonWithOutTashkeel:
                this.activity.pendingValues.put(Constants.scriptKey, Constants.scriptNoTashkeel);
                break;
        }
        // The list is rebuilt and redrawn before the dialog goes.
        this.activity.loadSettingItems();
        activity.settingsAdapter.notifyDataSetChanged();
        this.activity.dialog.dismiss();
    }

}
