/*
 * Shows one topic's ayahs in an expandable list grouped by surah. onCreate attaches the adapter to
 * the still-empty groupNames and childLists, then fills them. buildGroupNames turns each
 * "surah:ayah" entry into a surah name in first-seen order. groupAyahsBySurah splits the list into
 * runs of equal surah, and copyChildGroups copies those runs into childLists. Group i matches run
 * i only when each surah's ayahs are contiguous in the incoming list. onItemAction opens
 * ReadActivity at a chosen ayah.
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

public class TopicsActivityDetail extends android.support.v7.app.AppCompatActivity implements FragmentInteractionListener{

    String topicName;
    /**
     * LinkedHashSet keeps first-insertion order and drops repeats, so group names follow the order
     * of the ayah list.
     */
    Set uniqueSurahNames;
    Toolbar toolbar;

    private ArrayList surahNames;

    ExpandableListView topicList;
    private ArrayList groupNames = new ArrayList();
    private ArrayList childLists = new ArrayList();
    private ArrayList ayahList = new ArrayList();

    /**
     * To Store Ayahs Index Grouped by Surah
     * **/
    ArrayList groupedAyahs = new ArrayList();

    /**
     * Copies each run in groupedAyahs into a new list in childLists, one per group name, so
     * groupedAyahs needs at least groupNames.size() runs.
     */
    private void copyChildGroups() {
        for(int i = 0;i < groupNames.size(); i++){
            ArrayList group = new ArrayList();
            for(int j = 0;j < ((ArrayList)groupedAyahs.get(i)).size(); j++){
                group.add(((ArrayList)groupedAyahs.get(i)).get(j));
            }
            childLists.add(group);
        }
    }

    private void buildGroupNames(){
        int surahIndex;
        for(int i = 0;i < ayahList.size(); i++){
            // The part before the colon is one-based, so "2:255" maps to surahNames index 1.
            // ayahList must be non-null.
            surahIndex = Integer.parseInt(((String)ayahList.get(i)).split(":")[0]);
            uniqueSurahNames.add( surahNames.get(surahIndex - 1));
        }
        groupNames.addAll(uniqueSurahNames);
    }


    @Override
    public void onItemAction(String action, String position) {

        Intent intent = new Intent(this,ReadActivity.class);
        // action holds a one-based surah number and is sent on as zero-based text, so "2" becomes
        // "1". position is parsed as the ayah id.
        intent.putExtra("surah", "" + (Integer.parseInt(action) - 1));
        intent.putExtra("id", Integer.parseInt(position));

        startActivity(intent);
    }


    /**
     * Method will group all Ayahs belonging to each surah
     *
     * */
    public void groupAyahsBySurah(ArrayList ayahs){
        String[] firstArray;
        String[] nextArray;
        ArrayList group = new ArrayList();
        // For ["2:1","2:5","3:4"] the result is [["2:1","2:5"],["3:4"]]. The last run is added at
        // the final index, and empty input adds nothing.
        for(int i = 0;i < ayahs.size();i++){
            if(i == 0){
                group.add(ayahs.get(i));
                if (i == ayahs.size() - 1)
                    groupedAyahs.add(group);
            }else{
                firstArray = ((String)ayahs.get(i)).split(":");
                nextArray = ((String)ayahs.get(i - 1)).split(":");
                // Only the surah part is compared, and each entry is compared with the one before
                // it.
                if( firstArray[0].equals(nextArray[0])){
                    group.add(ayahs.get(i));
                }else{
                    groupedAyahs.add(group);
                    group = new ArrayList();
                    group.add(ayahs.get(i));
                }
                if (i == ayahs.size() - 1)
                    groupedAyahs.add(group);
            }
        }
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);

		toolbar = (Toolbar)findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The topic name arrives in the "index" extra and becomes the screen title.
		topicName = getIntent().getExtras().getString("index");


		setTitle(topicName);

		topicList = (ExpandableListView)findViewById(R.id.topicDetailEX);
		topicList.setDividerHeight(2);
		topicList.setClickable(true);


		// Set the adapter on the expandable list
		TopicExpandableAdapter adapter = new TopicExpandableAdapter(groupNames, childLists);
		adapter.attach((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE),this);

		// The lists are still empty here; the rest of this method fills them before the activity
		// is first drawn.
		topicList.setAdapter(adapter);

		surahNames = new ArrayList( Arrays.asList(getResources().getStringArray(R.array.surahs)));

        //groupNames is Names of Surah in Ayahs
        ayahList = getIntent().getStringArrayListExtra("ayahList");
        uniqueSurahNames = new LinkedHashSet();

        buildGroupNames();

        // This must follow buildGroupNames, and copyChildGroups must come last, because it loops
        // over groupNames and reads groupedAyahs.
        groupAyahsBySurah(ayahList);
        copyChildGroups();


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_topics_detial, menu);
		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean retValue = true;

		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				break;

			case R.id.action_expand_all:
				for(int i=0;i < groupNames.size();i++)
					topicList.expandGroup(i);
				break;

			case R.id.action_collapse_all:
				for(int i=0;i < groupNames.size();i++)
					topicList.collapseGroup(i);
				break;

			default:
				// Items not handled here go to the superclass, and its result is returned.
				retValue = super.onOptionsItemSelected(item);
		}

		return retValue;
	}

}
