/*
 * Shows the verses of one surah or one para, picked from the launching intent, and lets the reader
 * play audio, bookmark, annotate, file verses under topics and share them. onCreate turns the
 * intent extras into surahNumber or paraAyahs and loads resource arrays for ayah counts,
 * translations and reciters. It binds the list to an AyahAdapter built over the ayahs and
 * ayahTexts lists, then starts background tasks on the thread pool. onStart binds and starts
 * MusicService once, and playback goes through playAyah. Every dialog builder stores its result in
 * the shared dialog field, replacing the earlier one. A RESULT_OK return from SettingActivity
 * reloads settings and verses.
 */
package com.us.quran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.us.adapter.AyahAdapter;
import com.us.adapter.ChoiceAdapter;
import com.us.model.Constants;
import com.us.model.JsonFileStore;
import com.us.model.PrefsStore;
import com.us.model.ReminderUtils;
import com.us.model.Verse;
import com.us.quranpro.R;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ReadActivity extends android.support.v7.app.AppCompatActivity{

	Toolbar toolbar;
	AyahAdapter adapter;
	ListView ayahList;
	PrefsStore preferences;
	TextView translationView;
	TextView audioView;
	ArrayList reciterNames;
	ArrayList translationIds;
    Spinner playTypeSpinner;
    View tajweedFooter;
    int[] reciterIds;
    ArrayList translationNames;
    ImageView nextButton;
    ImageView stopButton;
    View playerBar;
    ImageView previousButton;
    View selector;
    BroadcastReceiver closeReceiver;
    android.support.v7.app.AlertDialog dialog;
    JsonFileStore noteStore;
    ArrayList surahNames;

	String surahNumber = "";

	/**
	 * Verse count per surah, read from the integer array whose name is held in
	 * Constants.verseCountKey.
	 */
	int[] ayahCounts;
	/**
	 * Null while reading a surah. In para mode it holds the para's resource string array, and
	 * onNewIntent resets it to null before loading a notified surah.
	 */
	String[] paraAyahs = null;
	String paraNumber;
	
	private Intent serviceIntent;
	MusicService musicService;
	ArrayList ayahs;
	ArrayList ayahTexts;
	/**
	 * -1 means no target ayah. It is set only from a non-zero "id" extra.
	 */
	int pendingAyah = -1;
	ProgressDialog progressDialog;
	/**
	 * Set when the launching intent carries a "play" extra.
	 */
	boolean playRequested = false;
	boolean serviceBound = false;

	private ServiceConnection serviceConnection = new MusicServiceConnection(this);

	private final BroadcastReceiver endReceiver = new MusicEndReceiver(this);
		
	/**
	 * Tracks whether endReceiver is currently registered, so onPause unregisters it only after
	 * onResume registered it. Unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	boolean receiverRegistered = false;

    /**
     * The reciter comes from reciterIds indexed by Constants.reciterIndex, so that array must have
     * an entry for every mode the reciter list can select.
     */
    void playAyah(int ayahPosition){
        // musicService must be non-null here. onDestroy clears it, and the play menu action calls
        // this only once serviceBound is true.
        musicService.playReciterAt(ayahPosition, reciterIds[Constants.reciterIndex]);
    }

    /**
     * ayahPosition is the verse number (callers pass Verse.id), not the list row. surahPosition
     * indexes surahNames for the title. text pre-fills the field with any saved note, or is empty.
     */
    private void showNoteDialog(final int surahPosition, final int ayahPosition, String text){
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogContent = inflater.inflate(R.layout.custom_dialog_notes, null);
        final EditText editTextNote = (EditText) dialogContent.findViewById(R.id.editTextNote);
        editTextNote.setHint("Enter Note");
        editTextNote.setText(text);
        TextView buttonClear = (TextView) dialogContent.findViewById(R.id.buttonClear);
        TextView buttonCancel = (TextView) dialogContent.findViewById(R.id.buttonCancle);
        TextView buttonOkay = (TextView) dialogContent.findViewById(R.id.buttonOkay);


        // The clear, cancel and okay listeners get the activity so they can reach the dialog field
        // assigned below.
        buttonClear.setOnClickListener(new ClearTextListener(this, editTextNote));

        buttonCancel.setOnClickListener(new DismissDialogListener(this));

        buttonOkay.setOnClickListener(new SaveNoteListener(this, editTextNote,
                surahPosition, ayahPosition));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(dialogContent);
        builder.setTitle(surahNames.get(surahPosition) + ", Ayah # " + ayahPosition);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Topics are reloaded from the store on every open, so the spinner shows what is saved now.
     * Their keys are sorted, and only then is "Create New" inserted at index 0, so it stays first.
     * For example, keys {"Patience","Charity"} become ["Create New","Charity","Patience"].
     * TopicSaveListener gets that same list, so a spinner position maps straight into it.
     */
    private void showAddToTopicDialog(final Verse verse){
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.custom_dialog_add_to_topic, null);
        TextView buttonOkay, buttonCancel;
        final Spinner topicSpinner = (Spinner) dialogView.findViewById(R.id.spinnerTopics);
        final EditText editTextTitle = (EditText) dialogView.findViewById(R.id.editTextTitle);
        topicSpinner.setOnItemSelectedListener(new TopicSpinnerListener(this, editTextTitle));
        buttonOkay = (TextView) dialogView.findViewById(R.id.buttonOkay);
        buttonCancel = (TextView) dialogView.findViewById(R.id.buttonCancle);
        ArrayList topicList;
        noteStore.loadTopics();
        topicList = new ArrayList();
        topicList.addAll(Lists.newArrayList(noteStore.topicsJson.keys()));
        Collections.sort(topicList);
        topicList.add(0, "Create New");
        topicSpinner.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, topicList));

        buttonOkay.setOnClickListener(new TopicSaveListener(this, topicSpinner, editTextTitle, topicList, verse));

        buttonCancel.setOnClickListener(new CloseDialogListener(this));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        // verse.surahId is used directly as an index into surahNames.
        builder.setTitle(surahNames.get(verse.surahId) + ", Ayah # " + verse.id);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Reuses the notes layout with a different hint. text is the existing bookmark tag, or empty
     * when the verse has none.
     */
    private void showBookmarkDialog(final int surahPosition, final int ayahPosition, String text){
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogContent = inflater.inflate(R.layout.custom_dialog_notes, null);
        final EditText editTextNote = (EditText) dialogContent.findViewById(R.id.editTextNote);
        TextView buttonCancel, buttonOkay, buttonClear;
        buttonClear = (TextView) dialogContent.findViewById(R.id.buttonClear);
        buttonCancel = (TextView) dialogContent.findViewById(R.id.buttonCancle);
        buttonOkay = (TextView) dialogContent.findViewById(R.id.buttonOkay);
        editTextNote.setHint("Enter BookMark Tag");
        editTextNote.setText(text);

        buttonClear.setOnClickListener(new ClearInputListener(this, editTextNote));

        buttonCancel.setOnClickListener(new CloseDialogListener(this));

        buttonOkay.setOnClickListener(new SaveBookmarkListener(this, editTextNote,
                surahPosition, ayahPosition));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(dialogContent);
        builder.setTitle(surahNames.get(surahPosition) + ", Ayah # " + ayahPosition);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The checked row is Constants.translationMode, so that value must be a valid index into
     * translationNames.
     */
    final void showTranslationDialog(){
        LayoutInflater inflater = LayoutInflater.from(ReadActivity.this);
        View dialogView = inflater.inflate(R.layout.custom_dialog_audio_trans, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        ChoiceAdapter adapter = new ChoiceAdapter(ReadActivity.this, R.layout.item_list_trans, translationNames);
        adapter.setCheckedPosition(Constants.translationMode);
        listView.setAdapter(adapter);


        // Scrolling waits for a global layout callback, so it runs once the list has been laid
        // out.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectionListener(this, listView));

        listView.setOnItemClickListener(new TranslationSelectListener(ReadActivity.this, adapter));
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ReadActivity.this);
        builder.setView(dialogView);
        builder.setTitle("SELECT Translation");
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Same pattern as the translation dialog, but the checked row is Constants.reciterIndex into
     * reciterNames.
     */
    final void showReciterDialog(){
        LayoutInflater inflater = LayoutInflater.from(ReadActivity.this);
        View dialogView = inflater.inflate(R.layout.custom_dialog_audio_trans, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        ChoiceAdapter adapter = new ChoiceAdapter(ReadActivity.this, R.layout.item_list_trans, reciterNames);
        adapter.setCheckedPosition(Constants.reciterIndex);
        listView.setAdapter(adapter);

        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToPositionListener(ReadActivity.this, listView));

        listView.setOnItemClickListener(new ReciterPickListener(this, adapter));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ReadActivity.this);
        builder.setView(dialogView);
        builder.setTitle("SELECT Reciter");
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The no-tashkeel script maps to no prefix and Uthmani maps to "usmani_". Any other name is
     * lower-cased, with spaces turned into underscores and a trailing underscore added, so a name
     * "Abc Def" gives "abc_def_".
     */
    final String getScriptPrefix(){
        return Constants.scriptName.equals(Constants.scriptNoTashkeel) ?
                "" : Constants.scriptName.equals(Constants.scriptUthmani) ?
                "usmani_" : Constants.scriptName.toLowerCase().replace(" ", "_") + "_";
    }

    /**
     * Reads a whole asset from Constants.transFolder as one UTF-8 string. It returns null when
     * opening or reading throws IOException, so callers must handle null.
     */
    public String readAsset(String filename){
        AssetManager mgr = this.getAssets();
        StringBuilder content = null;
        
        try {

            InputStream is = mgr.open(Constants.transFolder + filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            content = new StringBuilder(new String(buffer, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            content = null;
        }
        return content != null ? content.toString() : null;

    }

	/**
	 * The selector and the player bar take turns: each of these two methods shows one and hides
	 * the other.
	 */
	public void showPlayerBar(){
		selector.setVisibility(View.GONE);
		playerBar.setVisibility(View.VISIBLE);
	}

	public void showSelector(){
		selector.setVisibility(View.VISIBLE);
		playerBar.setVisibility(View.GONE);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                ReminderUtils.loadSettings(preferences);
                new LoadVersesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                // Here the tajweed footer is shown only when tajweed is on and the script is
                // IndoPak, and is hidden in every other case.
                if (Constants.tajweedEnabled && Constants.scriptName.equals(Constants.scriptIndoPak))
                    tajweedFooter.setVisibility(View.VISIBLE);
                else
                    tajweedFooter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item){

        AdapterView.AdapterContextMenuInfo info1 = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        
        int pos1 = info1.position;
        
        // Note and bookmark key, e.g. surahId 2 and id 255 give "2|255".
        String key = ((Verse) ayahs.get(pos1)).surahId+"|"+((Verse) ayahs.get(pos1)).id;
        switch (item.getItemId()) {
            case 0:
                playAyah(pos1);
            break;
            case 1:
                String bookmarkText = "";
                try{
                    // A verse with no bookmark makes getJSONObject throw. The catch leaves
                    // bookmarkText empty, so the dialog opens blank.
                    JSONObject obj = noteStore.bookmarksJson.getJSONObject(key);
                    bookmarkText = obj.getString("text");
                }catch (Exception e){}
                try {
                    showBookmarkDialog(((Verse) ayahs.get(pos1)).surahId, ((Verse) ayahs.get(pos1)).id, bookmarkText);
                } catch (Exception e) {}
            break;
            case 2:
                try{
                    // The list is refreshed before saving, so the bookmark marker goes away at
                    // once even if saving fails silently.
                    noteStore.bookmarksJson.remove(key);
                    adapter.notifyDataSetChanged();
                    noteStore.saveBookmarks();
                }catch (Exception e){}

            break;
            case 3:

                String noteText = "";
                try{
                    // Notes are kept in notesJson and bookmarks in bookmarksJson, both under the
                    // same key format.
                    JSONObject obj = noteStore.notesJson.getJSONObject(key);
                    noteText = obj.getString("text");
                }catch (Exception e){}
                showNoteDialog(((Verse) ayahs.get(pos1)).surahId, ((Verse) ayahs.get(pos1)).id, noteText);
                break;

            case 4:
                showAddToTopicDialog((Verse) ayahs.get(pos1));
                break;

            case 5:
                // Sharing reads ayahTexts at the same position as ayahs, so the two lists must
                // stay row-aligned.
                Verse verse = (Verse) ayahTexts.get(pos1);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, verse.text);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            break;

            default:
            break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intent routing may finish the activity before the remaining setup,
        // and the adapter needs the lists and noteStore created first.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read);

        playTypeSpinner = (Spinner) findViewById(R.id.spinnerPlayType);

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this,
                R.layout.spinner_item, getResources().getStringArray(R.array.playType));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        playTypeSpinner.setAdapter(spinnerArrayAdapter);
        playTypeSpinner.setSelection(Constants.playType);

        preferences = new PrefsStore(this);
        playTypeSpinner.setOnItemSelectedListener(new PlayTypeSelectedListener(this));


        // These three actions stay registered from here until onDestroy, unlike endReceiver, which
        // is live only between onResume and onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.us.quran.player.close");
        intentFilter.addAction("next");
        intentFilter.addAction("privious");
        this.closeReceiver = new PlayerControlReceiver(this);
        registerReceiver(this.closeReceiver, intentFilter);

        selector = findViewById(R.id.selector);
        playerBar = findViewById(R.id.playerbar);
        previousButton = (ImageView) findViewById(R.id.imageViewPrivious);
        previousButton.setOnClickListener(new PreviousClickListener(this));

        String[] surahArray = getResources().getStringArray(R.array.surahs);
        surahNames = new ArrayList(Arrays.asList(surahArray));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);
        
        ayahList = (ListView) findViewById(R.id.listViewRead);
        ayahList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // Routing: "surahnotify" also reloads settings, "surah" may carry a target ayah "id", and
        // "para" selects a para array. Any other intent finishes here, so no other setup runs, and
        // onStart is skipped.
        Intent intent = getIntent();
        if (intent.hasExtra("surahnotify")) {
        	surahNumber = intent.getStringExtra("surahnotify");
            ReminderUtils.loadSettings(preferences);
            // surahNumber is parsed as an index into surahNames, so it must be numeric.
            getSupportActionBar().setTitle((CharSequence) surahNames.get(Integer.parseInt(surahNumber)));
        }else if (intent.hasExtra("surah")) {
            surahNumber = intent.getStringExtra("surah");
            getSupportActionBar().setTitle((CharSequence) surahNames.get(Integer.parseInt(surahNumber)));
            int id = intent.getIntExtra("id", 0);
            if (id != 0) pendingAyah = id;
        }else if (intent.hasExtra("para")){

            paraNumber = intent.getStringExtra("para");
            // The para array is found by name, e.g. paraNumber "3" looks up array "para3".
            // getIdentifier returns 0 when there is no such array, and getStringArray then throws
            // Resources.NotFoundException.
            int id = getResources().getIdentifier("para"+paraNumber, "array", getPackageName());
            paraAyahs = getResources().getStringArray(id);
        }else{
            finish();
            return;
        }
          

        int identifier = getResources().getIdentifier(Constants.verseCountKey, "array", getPackageName());
        ayahCounts = getResources().getIntArray(identifier);

        noteStore = new JsonFileStore(this);
        // THREAD_POOL_EXECUTOR lets this task run alongside the verse and translation tasks
        // instead of queueing behind them on the serial default executor.
        new RefreshDataTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        nextButton = (ImageView) findViewById(R.id.imageViewNext);
        nextButton.setOnClickListener(new NextVerseClickListener(this));
        stopButton = (ImageView) findViewById(R.id.imageViewStop);
        stopButton.setOnClickListener(new StopAudioClickListener(this));
        findViewById(R.id.imageViewPause).setOnClickListener(new PauseAudioClickListener(this));

        preferences = new PrefsStore(this);
        tajweedFooter = findViewById(R.id.tajweed_footer_layout);

        // These list objects are handed to AyahAdapter below, so later content belongs in these
        // same instances.
        ayahTexts = new ArrayList();
        ayahs = new ArrayList();
        
        // The resource array names come from Constants keys. translationNames is indexed by
        // Constants.translationMode, and reciterNames and reciterIds both by
        // Constants.reciterIndex.
        int identifier2 = getResources().getIdentifier(Constants.translationsIdsKey, "array", getPackageName());
        String[] translationIdArray = getResources().getStringArray(identifier2);
        translationIds = new ArrayList(Arrays.asList(translationIdArray));
        int identifier3 = getResources().getIdentifier(Constants.translationsKey, "array", getPackageName());
        String[] translationArray = getResources().getStringArray(identifier3);
        translationNames = new ArrayList(Arrays.asList(translationArray));
        int identifier4 = getResources().getIdentifier(Constants.recitersKey, "array", getPackageName());
        String[] reciterArray = getResources().getStringArray(identifier4);
        reciterNames = new ArrayList(Arrays.asList(reciterArray));
        
        int identifier6 = getResources().getIdentifier(Constants.recitersIdsKey, "array", getPackageName());
        int[] reciterIdArray = getResources().getIntArray(identifier6);
        reciterIds = reciterIdArray;
        
        translationView = (TextView) findViewById(R.id.textViewTrans);

        audioView = (TextView) findViewById(R.id.textViewAudio);
        audioView.setText((String) reciterNames.get(Constants.reciterIndex));
        audioView.setOnClickListener(new ReciterDialogClickListener(this));

        translationView.setText((String) translationNames.get(Constants.translationMode));

        translationView.setOnClickListener(new TranslationDialogClickListener(this));

        adapter = new AyahAdapter(this, R.layout.list_item_reading, ayahs, ayahTexts, noteStore);
    	ayahList.setAdapter(adapter);

        // Unlike onActivityResult, this check shows the footer for any script except no-tashkeel,
        // and it never hides it.
        if (Constants.tajweedEnabled && !Constants.scriptName.equals(Constants.scriptNoTashkeel))
            tajweedFooter.setVisibility(View.VISIBLE);
    	new LoadVersesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        new LoadTranslationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

        // Only a flag is set here; playback itself goes through playAyah.
        if (intent.hasExtra("play"))
            this.playRequested = true;

        findViewById(R.id.header);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        ayahList.setOnScrollListener(new VerseScrollListener(this, actionBar));
		// Long-pressing a row now calls onCreateContextMenu with that row's position.
		registerForContextMenu(ayahList);
		actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.listViewRead) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            int pos1 = info.position;
            String key = ((Verse) ayahs.get(pos1)).surahId + "|" + ((Verse) ayahs.get(pos1)).id;
            getLayoutInflater().inflate(R.layout.context_header, null);
            ArrayList contextMenuItems = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.context_menu)));
            for (int i = 0; i < contextMenuItems.size(); i++) {
                menu.add(Menu.NONE, i, i, (CharSequence) contextMenuItems.get(i));
            }
            // A failed bookmark lookup means there is nothing to remove, so entry 2 is disabled.
            try {
                noteStore.bookmarksJson.getJSONObject(key);
            } catch (Exception e) {
                menu.getItem(2).setEnabled(false);
            }
            // Only in translation modes 0 and 1, share (entry 5) is disabled when the row's text
            // is empty or cannot be read. In other modes it stays enabled.
            if (Constants.translationMode == 0 || Constants.translationMode == 1)
                try {
                    if (((Verse) this.ayahTexts.get(pos1)).text.equals("")) {
                        menu.getItem(5).setEnabled(false);
                    }
                } catch (Exception e2) {
                    menu.getItem(5).setEnabled(false);
                }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_read, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The service is stopped and unbound here because onStart bound and started it only once,
        // guarded by serviceIntent being null; a reader that finished in onCreate never started it.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            unbindService(serviceConnection);
        }
        musicService = null;
        // Pairs with the registration in onCreate, which runs before the early finish, so the
        // receiver is always registered here.
        unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent){
        if (intent.hasExtra("surahnotify")){
            paraAyahs = null;
            surahNumber = intent.getStringExtra("surahnotify");
            getSupportActionBar().setTitle((CharSequence) surahNames.get(Integer.parseInt(surahNumber)));
            new LoadVersesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            new LoadTranslationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home){
            finish();
        }
        else if (id == R.id.action_settings) {
        	// The request code matches the check in onActivityResult, so settings saved there
        	// cause a reload here.
        	startActivityForResult(new Intent(this, SettingActivity.class),
        			Constants.requestCode);
        	return true;
        }else if (id == R.id.action_play) {
            // Play starts from position 0, and only once the service is bound.
            if (serviceBound)
                playAyah(0);
        }
        else {
        	return super.onOptionsItemSelected(item);
        } 
        // Home and play are reported as handled even when play did nothing because the service is
        // not bound yet.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers endReceiver again each time, so the receiver is live only while the
        // screen is in the foreground.
        if (this.receiverRegistered) {
            unregisterReceiver(this.endReceiver);
            this.receiverRegistered = false;
        }
    }

    @Override
    protected void onResume(){
        super.onResume();      
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("quran.MusicService.End");
        // Registered with no permission and no handler, so end-of-playback broadcasts are
        // delivered on the main thread.
        registerReceiver(this.endReceiver, intentFilter, null, null);
        receiverRegistered = true;
    }
    
    @Override
    protected void onStart(){
        super.onStart();
        
        // serviceIntent is assigned once, so later onStart calls neither bind nor start again. It
        // also tells onDestroy whether there is anything to stop and unbind.
        if (this.serviceIntent == null){
            this.serviceIntent = new Intent(this, MusicService.class);
            bindService(this.serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            startService(this.serviceIntent);
        }
    }
}
