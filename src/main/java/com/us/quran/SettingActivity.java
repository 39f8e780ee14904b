/*
 * Edits reading preferences in a pending ContentValues copy and writes them only when Done is
 * chosen. onCreate seeds pendingValues from the current Constants, sets the three footer switches
 * to match, and shows two summary rows above that footer. Done saves through PrefsStore and
 * returns RESULT_OK, which makes ReadActivity reload settings and verses. Home and back leave the
 * result unset (RESULT_CANCELED) and save nothing.
 */
package com.us.quran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.us.adapter.TitleAdapter;
import com.us.model.Constants;
import com.us.model.PrefsStore;
import com.us.model.StringPair;
import com.us.quranpro.R;

import java.io.File;
import java.util.ArrayList;

public class SettingActivity extends android.support.v7.app.AppCompatActivity{

	Toolbar toolbar;
	ListView settingsList;
	ArrayList settingItems;
	TitleAdapter settingsAdapter;
	PrefsStore preferences;
	SwitchCompat tajweedSwitch;
	SwitchCompat engSwitch;
	SwitchCompat translationSwitch;
	View footerView;
    /**
     * Keyed by the Constants key names. It holds script, both font sizes and audio status until
     * Done passes it to PrefsStore.saveValues.
     */
    ContentValues pendingValues;
    android.support.v7.app.AlertDialog dialog;
	File dataFile;
    ProgressDialog progressDialog;

    /**
     * Seek bar progress is the font size minus 8, so progress 0 means size 8 and size 18 shows as
     * progress 10. The save listener gets both bars to read their final values.
     */
    final void showFontSizeDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.custom_font_dialog, null);
        TextView textScript = (TextView) view.findViewById(R.id.textViewScript);
        TextView textTrans = (TextView) view.findViewById(R.id.textViewTrans);
        TextView buttonCancel = (TextView) view.findViewById(R.id.buttonCancle);
        TextView buttonOkay = (TextView) view.findViewById(R.id.buttonOkay);
        SeekBar seekBar1, seekBar2;
        seekBar1 = (SeekBar) view.findViewById(R.id.seekBarScript);
        seekBar2 = (SeekBar) view.findViewById(R.id.seekBarTrans);
        seekBar1.setProgress(Constants.scriptTextSize - 8);
        textScript.setText("Script Font Size: "+Constants.scriptTextSize);
        seekBar2.setProgress(Constants.transTextSize - 8);
        textTrans.setText("Translation Font Size: "+Constants.transTextSize);
        seekBar1.setOnSeekBarChangeListener(new ScriptFontSizeSeekListener(this, textScript));
        seekBar2.setOnSeekBarChangeListener(new TranslationFontSizeSeekListener(this, textTrans));
        buttonOkay.setOnClickListener(new FontSizeSaveClickListener(this, seekBar1, seekBar2));
        buttonCancel.setOnClickListener(new SettingCloseClickListener(this));
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(view);
        builder.setTitle("CHANGE FONT SIZE");
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The checked radio comes from the saved Constants.scriptName, not from pendingValues. If no
     * known script matches, no button is checked.
     */
    final void showScriptDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.custom_dialogue_script, null);
        RadioGroup radioTypeGroup = (RadioGroup) dialogView.findViewById(R.id.scriptgroup);
        TextView buttonOkay = (TextView) dialogView.findViewById(R.id.buttonOkay);
        buttonOkay.setOnClickListener(new ScriptRadioClickListener(this, radioTypeGroup));

        TextView buttonCancel = (TextView) dialogView.findViewById(R.id.buttonCancle);

        if (Constants.scriptName.equals(Constants.scriptIndoPak)) {
            radioTypeGroup.check(R.id.radioButtonIndoPak);
        } else if (Constants.scriptName.equals(Constants.scriptUthmani)) {
            radioTypeGroup.check(R.id.radioButtonUthhmani);
        } else if (Constants.scriptName.equals(Constants.scriptNoTashkeel)) {
            radioTypeGroup.check(R.id.radioButtonWithOutTashkeel);
        }

        buttonCancel.setOnClickListener(new SettingDismissClickListener(this));


        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setTitle("SELECT SCRIPT");
        dialog = builder.create();
        dialog.show();
    }
    
    /**
     * Clears the list first so repeated calls rebuild the rows instead of adding to them. For
     * example, sizes 20 and 16 give the row "Font Size" with "Script: 20, Translation: 16".
     * settingItems must exist before the first call.
     */
    final void loadSettingItems(){
    	this.settingItems.clear();

        settingItems.add(new StringPair("Script", "Current: "+this.pendingValues.get(Constants.scriptKey)));
        settingItems.add(new StringPair("Font Size", "Script: "+this.pendingValues.get(Constants.scriptSizeKey)+", Translation: "+this.pendingValues.get(Constants.transSizeKey)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Inflated with no parent, since the list attaches it as a footer further down.
        this.footerView = getLayoutInflater().inflate(R.layout.activity_setting_list_footer, null, false);
        this.dataFile = new File(Constants.appDirectory(this)+File.separator+Constants.translationAudioId);
        this.translationSwitch = (SwitchCompat) footerView.findViewById(R.id.switchTrans);
        translationSwitch.setOnCheckedChangeListener(new TranslationCheckedListener(this));
        this.tajweedSwitch = (SwitchCompat) footerView.findViewById(R.id.switchTajweed);
        tajweedSwitch.setOnCheckedChangeListener(new TajweedCheckedListener(this));
        this.engSwitch = (SwitchCompat) footerView.findViewById(R.id.switchEng);
        this.engSwitch.setOnCheckedChangeListener(new ArabicChaptersCheckedListener(this));
        this.preferences = new PrefsStore(this);
        // pendingValues is created before the switches are toggled below, so any listener that
        // runs during those toggles can use it.
        this.pendingValues = new ContentValues();
        pendingValues.put(Constants.scriptKey, Constants.scriptName);
        pendingValues.put(Constants.scriptSizeKey, Constants.scriptTextSize);
        pendingValues.put(Constants.transSizeKey, Constants.transTextSize);

        pendingValues.put(Constants.audioStatusKey, Constants.translationAudioEnabled);

        // Each switch starts unchecked, and toggle turns it on. Because listeners are already
        // attached, each switch that starts on also fires its listener once during onCreate.
        if (Constants.tajweedEnabled){
            tajweedSwitch.toggle();
        }
        if (Constants.arabicChapterNames)
            this.engSwitch.toggle();
        if (Constants.translationAudioEnabled)
            translationSwitch.toggle();
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("Preferences");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.settingsList = (ListView) findViewById(R.id.listViewSettings);
        this.settingItems = new ArrayList();
        loadSettingItems();
        this.settingsAdapter = new TitleAdapter(this, R.layout.list_item_setting, this.settingItems);
        // The footer is added before setAdapter, which older Android versions require.
        this.settingsList.addFooterView(this.footerView);
        this.settingsList.setAdapter(this.settingsAdapter);
        this.settingsList.setOnItemClickListener(new SettingItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home){
            finish();
        }
        else if (id == R.id.action_done) {
            // Every pending value is written in one call, and RESULT_OK then tells the caller to
            // reload.
            this.preferences.saveValues(this.pendingValues);
            setResult(Activity.RESULT_OK);
        	finish();
        }else {
        	return super.onOptionsItemSelected(item);
        } 
        return true;
    }
}
