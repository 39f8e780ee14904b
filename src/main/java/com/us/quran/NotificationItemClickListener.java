/*
 * Passes a tapped reminder row to the host activity as onItemAction("notification", key). The
 * fragment's listener is set only between onAttach and onDetach.
 */
package com.us.quran;

import android.view.View;
import android.widget.AdapterView;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {

    final NotificationFragment fragment;

    NotificationItemClickListener(NotificationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.listener.onItemAction("notification", (String)fragment.reminderKeys.get(position));
    }
}
