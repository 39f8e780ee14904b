/*
 * Topics tab. A SAX handler parses topics.xml from the assets into topic names and their ayah
 * groups, which fill a list with an alphabet side index beside it. The index maps each first
 * letter to the first row that uses it, and tapping a letter posts a runnable that selects that
 * row. Tapping a topic starts the detail activity with the name and ayah list the handler holds at
 * that position. The floating button sends the mytopics action to the host.
 */
package com.us.quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.us.adapter.TextListAdapter;
import com.us.model.SurahListHandler;
import com.us.quranpro.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TopicsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1, mParam2;
    SurahListHandler parser;
    ListView listView;
    View rootView;
    /**
     * First character of a topic name mapped to the row of its first occurrence, in first-seen
     * order.
     */
    Map mapIndex;

    FloatingActionButton myTopicsButton;

    Context context;
    FragmentInteractionListener mListener;

    public TopicsFragment() {
    }

    /**
     * Parsing and adapter setup share one try block, so an asset or parse error leaves the list
     * without an adapter, and the exception is not rethrown.
     */
    private void loadTopics() {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            parser = new SurahListHandler();
            xr.setContentHandler(parser);
            InputStream inputStream = getActivity().getAssets().open("topics.xml");
            xr.parse(new InputSource(inputStream));
            inputStream.close();
            TextListAdapter adapter = new TextListAdapter(getActivity(), R.layout.topic_list_single_row, parser.names);
            indexTopics(parser.names);
            listView.setAdapter(adapter);
            indexTopics(parser.names);
        } catch(Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reads mapIndex, so it must run after loadTopics. It inflates one view per letter, in map
     * order, with this fragment as the click listener.
     */
    private void buildSideIndex() {
        LinearLayout sideIndex = (LinearLayout) rootView.findViewById(R.id.side_index);
        ArrayList<String> indexList = new ArrayList<>(mapIndex.keySet());
        for (String index : indexList) {
            TextView textView = (TextView) getActivity().getLayoutInflater().inflate(
                    R.layout.side_index_item, null);
            textView.setText(index);
            textView.setOnClickListener(this);
            sideIndex.addView(textView);
        }
    }

    /**
     * A LinkedHashMap keeps letters in first-seen order, so names sorted alphabetically give an
     * alphabetical index. Names Anger, Angels, Belief give A to 0 and B to 2. An empty name would
     * make substring throw.
     */
    private void indexTopics(ArrayList<String> names) {
        mapIndex = new LinkedHashMap<>();
        for (int i = 0; i < names.size(); i++) {
            String topic = names.get(i);
            String index = topic.substring(0, 1);
            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
        }
    }

    /**
     * loadTopics sets mapIndex before buildSideIndex reads it, so these two calls must stay in
     * this order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_topics, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_topics);
        loadTopics();
        buildSideIndex();
        listView.setOnItemClickListener(this);
        myTopicsButton = (FloatingActionButton) rootView.findViewById(R.id.mytopics);
        myTopicsButton.setOnClickListener(new MyTopicsClickListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        try {
            mListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onClick(View view) {
        TextView selectedIndex = (TextView) view;
        listView.clearFocus();
        listView.post(new ScrollToTopicRunnable(this, selectedIndex));
    }

    /**
     * The same position indexes the handler's names and groups, so the two lists must line up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
        Intent intent = new Intent(getActivity(), TopicsActivityDetail.class);
        intent.putExtra("index", (String) parser.names.get(position));
        intent.putStringArrayListExtra("ayahList", (ArrayList) parser.groups.get(position));
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


}
