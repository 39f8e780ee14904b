/*
 * Callback a host activity implements to receive named actions and positions from fragments.
 */
package com.us.quran;

public interface FragmentInteractionListener {
    void onItemAction(String action, String position);
}
