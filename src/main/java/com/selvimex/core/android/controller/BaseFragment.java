/*
 * Gives a content fragment the list handling of a ListFragment: it keeps an adapter, hands it to
 * the ListView with id android.R.id.list whenever a view is made, and routes item clicks to an
 * overridable hook. setListAdapter may come before or after the view exists, because onViewCreated
 * fills in the adapter for any view made later.
 */
package com.selvimex.core.android.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.selvimex.core.android.R;

/**
 * Base of the app's plain fragments: a controller host like BaseContentFragment.
 */
public abstract class BaseFragment extends BaseContentFragment {

    /**
     * Outlives the view, so each new view in onViewCreated gets it; it stays null until
     * setListAdapter is called, which leaves the list without an adapter.
     */
    private ListAdapter listAdapter;

    /**
     * The exit animation for the fragment that a new result fragment replaces: a fade when a
     * fragment is on the back stack, none on an empty one.
     */
    public static int findResultCode(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount() > 0 ? R.anim.fade_out : 0;
    }

    /** Clicks on the list's items go to onListItemClick; the list gets the adapter that was set. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView list = (ListView) view.findViewById(android.R.id.list);
        // Layouts without that id are allowed; then no listener or adapter is set.
        if (list != null) {
            // The click listener forwards to onListItemClick with the list found here, so
            // subclasses override one method instead of setting their own listener.
            list.setOnItemClickListener((parent, item, position, id) -> onListItemClick(list, item, position, id));
            list.setAdapter(listAdapter);
        }
    }

    /**
     * Does nothing here; subclasses override it to react to taps on items.
     */
    public void onListItemClick(ListView list, View item, int position, long id) {
    }

    /** The fragment's list: the ListView with the id android.R.id.list in its layout. */
    public ListView getListView() {
        // getView() is null before the view is made and after it is destroyed, so this must only
        // be called in between.
        return (ListView) getView().findViewById(android.R.id.list);
    }

    /** As a ListFragment's: the adapter is kept, so a list made again after onDestroyView gets it too. */
    public void setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        // Before the view exists only the field is set; onViewCreated applies it later.
        if (getView() != null) {
            getListView().setAdapter(adapter);
        }
    }

    /** As a ListFragment's: the adapter that was set, not the list's wrapper around its headers and footers. */
    public ListAdapter getListAdapter() {
        return listAdapter;
    }
}
