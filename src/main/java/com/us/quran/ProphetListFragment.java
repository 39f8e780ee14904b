/*
 * Lists prophet names from a string array resource and opens ProphetDetailActivity for the tapped
 * name, passing its row index. onAttach stores the activity as the context and requires it to
 * implement FragmentInteractionListener. onCreateView, which runs after onAttach, uses that
 * context to build the adapter. The fragment is its own item click listener.
 */
package com.us.quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.us.adapter.TextListAdapter;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ProphetListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private String firstParamValue;
    private String secondParamValue;
    ListView prophetList;
    ArrayList prophetNames;
    /**
     * Set in onAttach; onCreateView depends on it being non-null when the adapter is built.
     */
    Context context;
    private FragmentInteractionListener listener;

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_prophet_list, container, false);

        prophetList = (ListView)view.findViewById(R.id.prophetList);

        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        prophetNames = new ArrayList( Arrays.asList(getResources().getStringArray(R.array.prophetListArray)));

        TextListAdapter adapter = new TextListAdapter(context, R.layout.prophet_list_single_row, prophetNames);

        prophetList.setAdapter(adapter);
        prophetList.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        context = activity;

        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // that names the activity.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParamValue = getArguments().getString("param1");
            secondParamValue = getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no reference to the old activity remains after detach.
        listener = null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(),ProphetDetailActivity.class);
        // The row position equals the index in prophetListArray, because the list is built from
        // that array without reordering.
        intent.putExtra("index", position);
        startActivity(intent);

    }
}
