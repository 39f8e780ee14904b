/*
 * Home tab with two lists: surah cards carrying bookmark flags, and chapter titles from string
 * resources. onAttach runs before the other callbacks and stores the context and the host's
 * FragmentInteractionListener. The click handlers use that listener to send action strings (read,
 * readpara, listen, notification) with a position. onResume reloads the bookmark store and
 * recomputes a 114-entry flag array. It then either creates the card adapter or passes the new
 * flags to it, so bookmark changes made elsewhere show when the tab returns.
 */
package com.us.quran;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.us.adapter.CardListAdapter;
import com.us.adapter.TextListAdapter;
import com.us.model.JsonFileStore;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeFragment extends Fragment implements View.OnClickListener {
	private String mParam1, mParam2;

	CardListAdapter adapter = null;
	/**
	 * surahNamesList feeds detail lookups and the default display; displayedNames is the list the
	 * card adapter shows, refilled on each resume.
	 */
	ArrayList surahNames, chapterNames, displayedNames, surahNamesList;
	ListView surahListView, chapterListView;
	com.us.model.JsonFileStore bookmarkStore;
	android.support.v7.app.AlertDialog detailsDialog;
	boolean[] bookmarkedSurahs;
	FragmentInteractionListener mListener;
	Context context;

	public HomeFragment() {
	}

	private int getAccentColor() {
		TypedValue typedValue = new TypedValue();
		TypedArray a = context.obtainStyledAttributes(
				typedValue.data,
				new int[]{com.us.quranpro.R.attr.colorAccent}
		);
		int color = a.getColor(0, 0);
		a.recycle();
		return color;
	}

	/**
	 * Finds a string-array resource by lowercasing the name, turning dashes into underscores and
	 * adding _desc, so Al-Fatiha looks up al_fatiha_desc. Entries 1 to 4 give meaning, verses,
	 * origin and Arabic name, so the array needs at least five entries.
	 */
	private void showSurahDetails(String suraName) {
		View detailsView = LayoutInflater.from(context).inflate(com.us.quranpro.R.layout.custom_dialog_detial, null);
		TextView textViewDetail = (TextView) detailsView.findViewById(com.us.quranpro.R.id.textViewDetail);
		TextView closeButton = (TextView) detailsView.findViewById(com.us.quranpro.R.id.textViewOkay);
		closeButton.setOnClickListener(new DismissDetailsListener(this));
		String packageName = getActivity().getPackageName();
		int resId = getResources().getIdentifier(suraName.toLowerCase().replace("-", "_") + "_desc", "array", packageName);
		String[] details = getActivity().getResources().getStringArray(resId);
		int accentColor = getAccentColor();
		String msg =
				"<font color='" + accentColor + "'>Meaning: </font>" + details[1] + "<br/>" +
						"<font color='" + accentColor + "'>Verses: </font>" + details[2] + "<br/>" +
						"<font color='" + accentColor + "'>Origion: </font>" + details[3] + "<br/>" +
						"<font color='" + accentColor + "'>Arabic Name: </font>" + details[4];
		textViewDetail.setText(Html.fromHtml(msg), TextView.BufferType.SPANNABLE);
		// Kept in a field so DismissDetailsListener can close it from the dialog's own button.
		detailsDialog = new android.support.v7.app.AlertDialog.Builder(context).setView(detailsView).setTitle(suraName).create();
		detailsDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(com.us.quranpro.R.layout.fragment_home, container, false);
		new LinearLayoutManager(getActivity());
		bookmarkStore = new JsonFileStore(context);
		surahListView = (ListView) rootView.findViewById(com.us.quranpro.R.id.LVSurah);
		registerForContextMenu(surahListView);
		chapterListView = (ListView) rootView.findViewById(com.us.quranpro.R.id.LVChapter);
		// Built as its own list, apart from displayedNames, so clearing and refilling the
		// displayed list leaves the names used for detail lookups unchanged.
		surahNamesList = new ArrayList(Arrays.asList(getResources().getStringArray(com.us.quranpro.R.array.surahs)));
		surahNames = new ArrayList(Arrays.asList(getResources().getStringArray(com.us.quranpro.R.array.surahs)));
		// Left empty here; onResume fills it before the card adapter is created from it.
		displayedNames = new ArrayList();
		surahListView.setOnItemClickListener(new SurahClickListener(this));
		chapterNames = new ArrayList(Arrays.asList(getResources().getStringArray(com.us.quranpro.R.array.chapters)));
		TextListAdapter chapterAdapter = new TextListAdapter(getActivity(), com.us.quranpro.R.layout.item_hizb_juz, chapterNames);
		chapterListView.setAdapter(chapterAdapter);
		chapterListView.setOnItemClickListener(new ParaClickListener(this));
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			context = activity;
			mListener = (FragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The long-pressed row position is the zero-based surah index.
		AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int sura = contextMenuInfo.position;
		// Id 0 is Details and 1 is Notification, as assigned in onCreateContextMenu; Notification
		// sends the index to the host as a string.
		if (item.getItemId() == 0) {
			showSurahDetails((String) surahNamesList.get(sura));
			Toast.makeText(context, "View Detials: " + displayedNames.get(sura), Toast.LENGTH_SHORT).show();
		} else {
			mListener.onItemAction("notification", sura + "");
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString("param1");
			mParam2 = getArguments().getString("param2");
		}
	}

	@Override
	public void onResume() {
		ArrayList names;
		// Arabic names come from a separate resource array; otherwise the names loaded in
		// onCreateView are displayed.
		if (com.us.model.Constants.arabicChapterNames.booleanValue()) {
			names = new ArrayList(Arrays.asList(getResources().getStringArray(com.us.quranpro.R.array.surahs_arabic)));
		} else {
			names = surahNamesList;
		}
		bookmarkStore.loadBookmarks();
		bookmarkedSurahs = new boolean[114];
		for (int i = 0; i < bookmarkedSurahs.length; i++) {
			// A surah is flagged when the bookmarks text contains a quoted key starting with its index
			// and "|", such as "5|. This assumes keys are written in that form.
			if (bookmarkStore.bookmarksText.contains("\"" + i + "|")) {
				bookmarkedSurahs[i] = true;
			} else {
				bookmarkedSurahs[i] = false;
			}
		}
		// The same list object is refilled rather than replaced, since it is the one handed to the
		// card adapter.
		displayedNames.clear();
		displayedNames.addAll(names);
		// A list rebuilt by onCreateView after the pager dropped the view has no adapter yet.
		if (surahListView.getAdapter() == null) {
			adapter = new CardListAdapter(getActivity(), com.us.quranpro.R.layout.list_item_card_view, displayedNames, bookmarkedSurahs, this);
			surahListView.setAdapter(adapter);
		} else {
			// A new flag array is allocated on each resume, so the existing adapter is given it
			// before the refresh.
			adapter.setBookmarks(bookmarkedSurahs);
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/**
	 * The fragment is passed to CardListAdapter as a click listener; the row is found from the
	 * clicked view and sent as a listen action.
	 */
	@Override
	public void onClick(View view) {
		int position = surahListView.getPositionForView(view);
		mListener.onItemAction("listen", position + "");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Menu item ids and order are the array indices, which onContextItemSelected relies on.
		if (v.getId() == com.us.quranpro.R.id.LVSurah) {
			String[] menuItems = new String[]{"Details", "Notification"};
			getActivity().getLayoutInflater().inflate(com.us.quranpro.R.layout.context_header, null);
			for (int i = 0; i < menuItems.length; i++) {
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

}
