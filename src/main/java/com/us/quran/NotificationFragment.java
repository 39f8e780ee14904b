/*
 * Shows saved reminders as a sorted list and lets the user delete one. onCreateView builds the
 * views, the JsonFileStore and the slide-out animation. onResume reloads reminders and refills
 * reminderKeys. onClick, passed to ReminderAdapter as a listener, cancels the reminder's alarm,
 * removes its JSON entry, saves and starts the animation. AnimationEndListener then removes the
 * key. Row taps go through NotificationItemClickListener to the host activity, which must
 * implement FragmentInteractionListener.
 */
package com.us.quran;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.us.adapter.ReminderAdapter;
import com.us.model.JsonFileStore;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class NotificationFragment extends Fragment implements View.OnClickListener {


    private String param1Value;
    private String param2Value;
    ListView notificationList;

    /**
     * Sorted keys of remindersJson. The list is passed to reminderAdapter, and
     * AnimationEndListener removes from it by selectedPosition.
     */
    ArrayList reminderKeys;
    ReminderAdapter reminderAdapter;
    JsonFileStore reminderStore;
    FragmentInteractionListener listener;
    View emptyView;
    Animation slideOutAnimation;
    /**
     * Aimed at NotificaionReciever. onClick wraps it with the reminder's surahId as the request
     * code to cancel that reminder's alarm.
     */
    Intent alarmIntent;
    AlarmManager alarmManager;
    int defaultRequestCode = 323;
    /**
     * Row index of the most recent delete click, read later by AnimationEndListener.
     */
    int selectedPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        alarmIntent = new Intent(getActivity().getApplicationContext(), NotificaionReciever.class);
        alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);

        View view =  inflater.inflate(R.layout.fragment_notification, container, false);
        notificationList = (ListView)view.findViewById(R.id.listViewNotifications);

        emptyView = view.findViewById(R.id.textViewEmpty);
        // ListView shows this view by itself whenever the adapter has no rows.
        notificationList.setEmptyView(emptyView);

        reminderStore = new JsonFileStore(getActivity());
        // Created empty here and filled in onResume, which runs after onCreateView.
        reminderKeys = new ArrayList();

        notificationList.setOnItemClickListener(new NotificationItemClickListener(this));

        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
        slideOutAnimation.setAnimationListener(new AnimationEndListener(this));

        return view;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes attaching fail at once if the host does not implement
            // FragmentInteractionListener.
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
            param1Value = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }
    }

    @Override
    public void onResume() {
        // Reloads from storage so remindersJson is current before the keys are rebuilt from it.
        reminderStore.loadReminders();
        reminderKeys.clear();
        // Rebuilt on every onResume() so the list reflects changes made while the fragment was away. The
        // same list instance is kept because the adapter holds it.
        reminderKeys.addAll( Lists.newArrayList(reminderStore.remindersJson.keys()) );
        // Keys sort as Strings, so "10" comes before "2".
        Collections.sort(reminderKeys);

        // A list rebuilt by onCreateView after the pager dropped the view has no adapter yet.
        if(notificationList.getAdapter() == null){
            reminderAdapter = new ReminderAdapter(getActivity(), R.layout.list_item_bookmark, reminderKeys, reminderStore, this);
            notificationList.setAdapter(reminderAdapter);
        }else{
            reminderAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        // The row view that slides out is two parents above the clicked view, so this depends on
        // the row layout's nesting.
        View mainParnet = (View)view.getParent().getParent();
        // Gives the adapter position of the row that contains the clicked child view.
        int position = notificationList.getPositionForView(view);
        selectedPosition = position;
        try{

        JSONObject targetJson = reminderStore.remindersJson.getJSONObject( (String)reminderKeys.get(position));

        // The reminder's surahId is the request code, so alarms are matched per surah. A JSON
        // error skips the cancel with no message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), targetJson.getInt("surahId"), alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);

        }catch(Exception ex){

        }

        // The key is dropped from the store now. It leaves reminderKeys only when the animation
        // ends, which uses selectedPosition.
        reminderStore.remindersJson.remove((String)reminderKeys.get(position));

        // The animation object is shared by all rows. Starting another delete before this one ends
        // overwrites selectedPosition, which the end handler reads.
        mainParnet.startAnimation(slideOutAnimation);

        // The removal is saved at once and does not wait for the animation to finish.
        reminderStore.saveReminders();


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no reference to the detached activity remains.
        listener = null;
    }
}
