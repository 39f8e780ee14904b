/*
 * Shows one user topic, named by the "topic" intent extra, as an expandable list of surahs and
 * their saved ayahs, read from a JsonFileStore. Each onResume reloads the store and rebuilds
 * surahKeys, groups and children from the topic's JSON object. It then sets a fresh adapter that
 * receives the two remove listeners built from this activity. The three lists are parallel by
 * index, which removeGroup preserves when a surah is dropped. Menu items expand or collapse all
 * groups, leave the screen, or confirm removing everything.
 */
package com.us.quran;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.us.adapter.MyTopicExpandableAdapter;
import com.us.model.JsonFileStore;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public class MyTopicDetailActivity extends android.support.v7.app.AppCompatActivity implements FragmentInteractionListener{
    Toolbar toolbar;
    ExpandableListView topicList;
    JsonFileStore topicStore;
    MyTopicExpandableAdapter topicAdapter;
    String topicName;
    ArrayList surahKeys;
    ArrayList surahNames;
    ArrayList groups=new ArrayList();
    ArrayList children=new ArrayList();
    JSONObject topicJson=new JSONObject();
    /**
     * Built at field initialization with this activity, so the same listener objects go to every
     * adapter that onResume creates.
     */
    public View.OnClickListener removeSurahListener=new RemoveTopicSurahListener(this);
    public View.OnClickListener removeAyahListener=new RemoveAyahListener(this);

    /** Drops one surah's group, keeping groups, children and surahKeys in step. */
    void removeGroup(int group){
        groups.remove(group);
        children.remove(group);
        surahKeys.remove(group);
    }

    @Override
    public void onItemAction(String surahNumber, String ayahId){
        Intent intent = new Intent(this, ReadActivity.class);
        // surahNumber is taken as 1-based and sent as a 0-based string, so "2" becomes "1"; ayahId
        // is sent as an int.
        intent.putExtra("surah", "" + (Integer.parseInt(surahNumber) - 1));
        intent.putExtra("id",Integer.parseInt(ayahId));
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View emptyView=findViewById(R.id.textViewEmpty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        topicName=getIntent().getStringExtra("topic");
        getSupportActionBar().setTitle(topicName);
        topicStore=new JsonFileStore(this);


        // onResume indexes surahNames directly with the topic's surah keys, so it must be loaded
        // here first.
        surahNames=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.surahs)));

        topicList=(ExpandableListView)findViewById(R.id.topicDetailEX);
        topicList.setEmptyView(emptyView);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_topic_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled =false;
        int id = item.getItemId();
        switch(id){
            case R.id.action_expand_all:
                for (int iter = 0; iter < groups.size(); iter++) {
                    topicList.expandGroup(iter);
                }
                handled=true;
                break;
            case R.id.action_collapse_all:
                for (int iter = 0; iter < groups.size(); iter++) {
                    topicList.collapseGroup(iter);
                }
                handled=true;
                break;
            case android.R.id.home:
                finish();
                handled=true;
                break;
            case R.id.action_remove_all:
                // The confirm dialog appears only when the topic has at least one surah; otherwise
                // a toast is shown.
                if(surahKeys.size()>0) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("Remove All");
                    builder.setMessage("Are you sure to remove all?");
                    builder.setPositiveButton("YES", new ClearTopicsListener(this));
                    builder.setNegativeButton("NO", new DismissTopicDialogListener(this));
                    android.support.v7.app.AlertDialog al = builder.create();
                    al.show();
                } else {
                    Toast.makeText(this, "NoThing to remove", Toast.LENGTH_SHORT).show();
                }
                handled=true;
                break;
        }
        if(handled==false){
            handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }
    @Override
    protected void onResume() {
        topicStore.loadTopics();
        // If the topic is missing, the exception is swallowed and topicJson keeps its previous
        // value; on first resume that is the empty object from the field, so no groups show and
        // the empty view appears.
        try {
            topicJson = topicStore.topicsJson.getJSONObject(topicName);
        }catch(Exception ex){}
        // A new surahKeys list is made each time, while groups and children are cleared in place.
        surahKeys=new ArrayList();
        surahKeys.addAll(Lists.newArrayList(topicJson.keys()));
        // Keys sort as strings, so "10" comes before "2"; each surah's ayah keys below are sorted
        // the same way.
        Collections.sort(surahKeys);
        groups.clear();
        children.clear();
        for(String item : (ArrayList<String>)surahKeys){
            // The surah keys are 0-based indexes into surahNames; a key that is not a number
            // throws here.
            groups.add(surahNames.get(Integer.parseInt(item)));
            ArrayList tt=new ArrayList();
            // An entry that is not a JSON object leaves that surah with an empty child list rather
            // than dropping the group, so the three lists stay aligned.
            try {
                tt.addAll(Lists.newArrayList(topicJson.getJSONObject(item).keys()));
                Collections.sort(tt);
            } catch (Exception ex){}
            children.add(tt);
        }
        // A new adapter is built on every resume so the list shows the rebuilt groups and
        // children.
        topicAdapter =new MyTopicExpandableAdapter(groups,children, removeSurahListener, removeAyahListener);
        topicAdapter.attach((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),this);
        topicList.setAdapter(topicAdapter);
        topicList.setDividerHeight(2);
        topicList.setClickable(true);
        super.onResume();
    }
}
