/*
 * Lists the user's saved topics, taken from the keys of the JSON topics store and sorted, with a
 * strip of first letters down the side, and lets the user add a topic, remove one, or remove all.
 * onCreate loads the store, copies its keys into items and gives both items and store to the
 * adapter. The JSON object, items, the side index and the adapter all describe the same topics and
 * must be changed together. onClick shows the required order: remove from JSON, save, remove from
 * items, rebuild the index, then notify the adapter.
 */
package com.us.quran;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.us.adapter.MyTopicsAdapter;
import com.us.model.JsonFileStore;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyTopicsActivity extends AppCompatActivity implements View.OnClickListener{
	
	Toolbar toolbar;
	ListView listView;
	View emptyView;
	JsonFileStore store;
	ArrayList<String> items;
	MyTopicsAdapter adapter;
	FloatingActionButton buttonAdd;
	AlertDialog dialog;
	/**
	 * Maps each first letter to the list position of the first topic that starts with it. For
	 * example, ["Faith", "Fasting", "Prayer"] gives F→0 and P→2. Being a LinkedHashMap, it keeps
	 * insertion order, which is alphabetical because items is sorted.
	 */
	Map indexMap;
	LinearLayout sideIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_topics);
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		listView = (ListView)findViewById(R.id.listViewMyTopics);
		emptyView = findViewById(R.id.textViewEmpty);
		listView.setEmptyView(emptyView);
		sideIndex = (LinearLayout)findViewById(R.id.side_index);
		
		store = new JsonFileStore(this);
		store.loadTopics();
		items = new ArrayList<String>();
		
		buttonAdd = (FloatingActionButton)findViewById(R.id.add);
		buttonAdd.setOnClickListener(new AddTopicClickListener(this)); 
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		
		// Topic names are the keys of the topics JSON store; sorting here is what makes the side
		// index letters come out in order.
		items.addAll(Lists.newArrayList(store.topicsJson.keys()));
		Collections.sort(items);
		adapter = new MyTopicsAdapter(this, R.layout.list_item_mytopics, items, store, this);
		listView.setAdapter(adapter);
		
		//Create Topic Index on side
		buildSideIndex(items);
	}
	
	void buildSideIndex(ArrayList<String>topics){
		indexMap = new LinkedHashMap<>();
		for(int i = 0; i < topics.size(); i++){
			String key = topics.get(i).substring(0, 1);
			// The topics are sorted, so the first match for a letter is its earliest row. Later
			// topics with the same letter leave the stored position unchanged.
			if(indexMap.get(key) == null) {
				indexMap.put(key, i);
			}
		}
		renderSideIndex();
	}
	
	private void renderSideIndex(){
		// Old letters are cleared first, so rebuilding after a removal does not show any letter
		// twice.
		sideIndex.removeAllViews();
		ArrayList<String>keys = new ArrayList<>(indexMap.keySet());
		for (String key : keys) {
			TextView textView = (TextView) getLayoutInflater().inflate(R.layout.side_index_item, null);
			textView.setText(key);
			// Each letter view gets its own MyTopicsIndexClickListener, which holds this activity.
			textView.setOnClickListener(new MyTopicsIndexClickListener(this));
			sideIndex.addView(textView);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_my_topics, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_remove_all) {
			// The confirm dialog is offered only when there is something to remove; an empty list
			// gives a toast instead.
			if (items.size() > 0) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("Remove All");
				dialog.setMessage("Are you sure to remove all Topics?");
				dialog.setPositiveButton("YES", new ConfirmRemoveAllListener(this));
			    dialog.setNegativeButton("NO", new CancelRemoveAllListener(this));
				dialog.create().show();
			}
			else{
				Toast.makeText(this, "No Topic Found", Toast.LENGTH_SHORT).show();
			}
				
			return true;
		}
		else if(id == android.R.id.home){
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Removes the topic of the list row that holds the clicked view
	@Override
	public void onClick(View v) {
		// This activity is passed to the adapter as the click listener, so v is a view inside a
		// row, and getPositionForView maps it back to that row's index in items.
		int position = listView.getPositionForView(v);
		// The key is read from items before items.remove(position). Removing it first would shift
		// the list and delete the wrong topic from the store.
		store.topicsJson.remove(items.get(position));
		store.saveTopics();
		items.remove(position);
		// Removing a row shifts every later position down by one, so the letter-to-position map is
		// rebuilt from scratch.
		buildSideIndex(items);
		adapter.notifyDataSetChanged();
	}
	
	final void showAddDialog(){
		
		View view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_mytopics, null);
		final EditText editText = (EditText)view.findViewById(R.id.editTextTitle);
		TextView cancelBtn = (TextView)view.findViewById(R.id.buttonCancle);
		cancelBtn.setOnClickListener(new CancelDialogListener(this));
		TextView okayBtn = (TextView)view.findViewById(R.id.buttonOkay);
		okayBtn.setOnClickListener(new ConfirmTopicListener(this, editText));
		
		// The dialog is kept in a field, not a local, so it stays reachable after this method
		// returns.
		dialog = new AlertDialog.Builder(this).setView(view).setTitle("Topic Title").create();
		dialog.show();
	}
}
