/*
 * Shows one entry of the mentionInQuranDetail string array as an expandable list of the surahs and
 * ayahs it refers to, grouped by surah. onCreate reads the entry index and title from the
 * launching intent and hands the still-empty groups and children lists to the adapter. It then
 * loads the surah names and reference strings and only after that calls buildGroups, which parses
 * the chosen entry and fills those same two lists. Tapping an ayah reaches onItemAction, which
 * opens ReadActivity at that ayah. Menu items expand or collapse every group.
 */
package com.us.quran;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.us.adapter.TopicExpandableAdapter;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class InQuranActivityDetail extends android.support.v7.app.AppCompatActivity implements FragmentInteractionListener {
    Toolbar toolbar;

    int prophetIndex;
    String prophetTitle;
    ExpandableListView topicList;
    private ArrayList surahList;
    private ArrayList mentionList;
    Set  surahSet,ayahSet;
    private ArrayList groups =new ArrayList();
    private ArrayList children =new ArrayList();
    ArrayList ayahList=new ArrayList();
    // Entries look like "surah_ayah,ayah,...#surah_ayah,..."
    private void buildGroups(){
        // prophetIndex must be a valid index into mentionList or this throws.
        String refs=(String) mentionList.get(prophetIndex);
        String surah="";
        // Worked example: "2_255,256#3_18" splits on "#" into "2_255,256" and "3_18", and each of
        // those splits on "_" into a surah number followed by its comma-separated ayah list.
        String ayahs[],refrenceList[]=refs.split("#");
        for(int refcount=0;refcount<refrenceList.length;refcount++){
            ayahs=refrenceList[refcount].split("_");
            for(int av=0;av<ayahs.length;av++){
                if(av==0){
                    // The first piece is a 1-based surah number, so 1 is subtracted to index
                    // surahList; it is also kept as the prefix for the ayahs that follow.
                    surahSet.add(surahList.get(Integer.parseInt(ayahs[av])-1));
                    surah=ayahs[av];
                } else {
                    // Each ayah becomes "surah:ayah", so "255,256" under surah "2" gives "2:255"
                    // and "2:256".
                    String id[]=ayahs[av].split(",");
                    ArrayList temp=new ArrayList();
                    for(int ic=0;ic<id.length;ic++)
                        temp.add(surah + ":" + id[ic]);
                    // A surah listed again adds its ayahs to its first group's children.
                    int group = new ArrayList(surahSet).indexOf(surahList.get(Integer.parseInt(surah) - 1));
                    // When every earlier surah had ayahs, a surah just added to surahSet gets an
                    // index equal to children.size(), so it starts a new child list aligned with
                    // its group.
                    if (group < children.size()) ((ArrayList) children.get(group)).addAll(temp);
                    else children.add(temp);

                }
            }
        }
        // surahSet is a LinkedHashSet, so groups keep first-seen order and a surah listed twice
        // appears once, with all its children.
        groups.addAll(surahSet);
    }
    @Override
    public void onItemAction(String surahNumber, String ayahId){
        Intent intent = new Intent(this, ReadActivity.class);
        // surahNumber is 1-based as in the references; ReadActivity gets the 0-based index as a
        // string, so "2" becomes "1", while the ayah id goes as an int.
        intent.putExtra("surah", "" + (Integer.parseInt(surahNumber) - 1));
        intent.putExtra("id",Integer.parseInt(ayahId));
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Index 0 is used when the extra is absent.
        prophetIndex=getIntent().getExtras().getInt("index", 0);
        prophetTitle=getIntent().getExtras().getString("prophetTitle");
        setTitle(prophetTitle);
        topicList=(ExpandableListView)findViewById(R.id.topicDetailEX);
        topicList.setDividerHeight(2);
        topicList.setGroupIndicator(null);
        topicList.setClickable(true);
        // The adapter receives groups and children while they are still empty; buildGroups only
        // adds to these same objects and never replaces them.
        TopicExpandableAdapter ex=new TopicExpandableAdapter(groups,children);
        ex.attach((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), this);
        topicList.setAdapter(ex);
        // buildGroups reads surahList, mentionList and surahSet, so all three must be set before
        // it runs at the end of this method.
        surahList=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.surahs)));
        mentionList=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mentionInQuranDetail)));
        surahSet=new LinkedHashSet();
        ayahSet=new LinkedHashSet();
        buildGroups();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_in_quran, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled =false;
        int id = item.getItemId();
        switch(id){
            case android.R.id.home:
                finish();
                handled=true;
                break;
            case R.id.action_expand_all:
                // Iterates over groups.size() so every surah group is expanded; collapse all below
                // works the same way.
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
        }
        // Anything not matched above, such as other menu items, goes to the base class.
        if(handled==false){
            handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }



}
