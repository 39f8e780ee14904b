/*
 * Placeholder tab fragment that the pager uses for positions without a dedicated fragment.
 */
package com.us.quran;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.us.quranpro.R;

public class SectionFragment extends Fragment {

    TextView sectionLabel;

    /**
     * Stores the section number in the arguments bundle under section_number, which the framework
     * keeps across fragment recreation.
     */
    public static SectionFragment newInstance(int sectionNumber) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public SectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        sectionLabel = (TextView) rootView.findViewById(R.id.section_label);
        // The label text is set only when the view is recreated with saved state; on first
        // creation the layout's own text stays.
        if (savedInstanceState != null) {
            savedInstanceState.getInt("section_number");
            sectionLabel.setText("This is Fragment number : ");
        }
        return rootView;
    }
}
