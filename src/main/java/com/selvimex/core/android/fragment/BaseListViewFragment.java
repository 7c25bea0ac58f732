/*
 * onCreateView first lets the base class inflate the layout and build the header, then ties the
 * list to its empty text. After that, setAdapter fills the list, and showList and showEmptyState
 * switch by hand which of the two is visible. hideSpinner removes a loading indicator once data
 * has come. onPanelEvent answers at once, and subclasses may override it to answer later.
 */
package com.selvimex.core.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvimex.core.android.generic.Callback;

import app.resources.ResourceIds;

/**
 * A list page over a ListView (id item_list) that shows a text (id list_empty) while the list is
 * empty.
 */
public abstract class BaseListViewFragment extends BaseListFragment {
    protected ListView listView;

    protected abstract int getEmptyTextResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout must contain both ids, or the calls below fail with a NullPointerException.
        listView = (ListView) view.findViewById(ResourceIds.item_list);
        TextView emptyView = (TextView) view.findViewById(ResourceIds.list_empty);
        emptyView.setText(getEmptyTextResId());
        // With an empty view set, the ListView itself shows that text whenever its adapter is
        // empty.
        listView.setEmptyView(emptyView);
        return view;
    }

    protected void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** Hides the loading spinner (id progress_spinner) when the page has one. */
    protected void hideSpinner() {
        // Also returns quietly before the view exists.
        View spinner = getView() == null ? null : getView().findViewById(ResourceIds.progress_spinner);
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    protected void showList() {
        // Sets both visibilities directly, whatever the adapter holds.
        listView.setVisibility(View.VISIBLE);
        listView.getEmptyView().setVisibility(View.GONE);
    }

    protected void showEmptyState() {
        listView.setVisibility(View.GONE);
        listView.getEmptyView().setVisibility(View.VISIBLE);
    }

    /** The panel over this page was closed; the callback runs when the page is done with it. */
    public void onPanelEvent(Callback data) {
        data.onDone();
    }
}
