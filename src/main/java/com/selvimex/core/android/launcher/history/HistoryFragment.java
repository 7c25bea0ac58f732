/*
 * Shows the full search history as a list in the top panel, loading rows through
 * HistoryCursorLoader and binding them with HistoryAdapter. Tapping a row pops the fragment and
 * posts an event on the application bus. That event is a SearchRequestHolder for rows with a
 * suggestion id, or a SearchQuery for plain terms. The header's right button opens a confirmation
 * dialog whose result clears the table, restarts the loader and posts an enabled event. Loader 0
 * starts in onActivityCreated, after onCreateView has built the adapter that onLoadFinished uses.
 */
package com.selvimex.core.android.launcher.history;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.calllog.dialog.ClearCallLogDialogFragment;
import com.selvimex.core.android.events.EnabledBuilder;
import com.selvimex.core.android.events.Exporter;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.fragment.BaseListViewFragment;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.search.model.SearchRequestHolder;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.widget.header.HeaderView;

import app.resources.ResourceIds;
import app.resources.StringIds;

import de.greenrobot.event.EventBus;

public class HistoryFragment extends BaseListViewFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        HeaderView.TopPanelListener {

    private HistoryAdapter adapter;
    /**
     * Set on each row tap and read by searchSelectedTerm, so an overriding subclass sees the
     * tapped term.
     */
    private String selectedTerm;
    private HistoryDatabase database;
    private LocationServiceHelper locationTracker;

    @Override
    protected HeaderView createWidget(View view) {
        HeaderView w = new HeaderView(view, this, true);
        w.setHeaderTextResource(StringIds.history);
        w.setRightButtonIcon(StringIds.icon_trashcan);
        return w;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.history_fragment_layout;
    }

    @Override
    protected int getEmptyTextResId() {
        return StringIds.search_history_empty;
    }
    /**
     * Restarting loader 0 is what refreshes the list, because clear sends no change notification.
     */
    private void clearHistoryAndRefresh() {
        database.clear();
        getLoaderManager().restartLoader(0, null, this);
        adapter.notifyDataSetChanged();
        EventBus bus = CoreApplication.getEventBus();
        EnabledBuilder event = new EnabledBuilder();
        event.setEnabled(true);
        bus.post(event);
    }

    private void showClearDialog() {
        FragmentManager supportFragmentManager = this.getActivity().getSupportFragmentManager();
        final ClearCallLogDialogFragment clearLogDialog = ClearCallLogDialogFragment
                .newInstance(StringIds.search_history_clear,
                        StringIds.search_history_clear_confirmation);
        // onActivityResult checks only the result code, never this request code.
        clearLogDialog.setTargetFragment(this, 465);
        clearLogDialog.show(supportFragmentManager,
                "com.selvimex.core.android.calllog.dialog.ClearCallLogDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        database = HistoryDatabase.getInstance(getActivity());
        adapter = new HistoryAdapter(getActivity());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own lookup skips any header rows ahead of the adapter items.
                SuggestItem item = HistoryDatabase.fromCursor((Cursor) parent.getItemAtPosition(
                        position));
                selectedTerm = item.getSearchText();
                if (!StringUtil.isEmpty(selectedTerm)) {
                    // The back-stack pop is requested before any event is posted.
                    popBackStack();
                    // Rows saved from a SuggestItem carry an id and are replayed as that
                    // suggestion, and geo ones also post an Exporter event. Rows from saveTerm
                    // have no id and run as a plain text search.
                    if (item.getSuggestionId() != null) {
                        CoreApplication.getEventBus().post(new SearchRequestHolder(item));
                        if ("geo".equals(item.getType())) {
                            CoreApplication.getEventBus().post(new Exporter());
                        }
                    } else {
                        searchSelectedTerm();
                    }
                }
            }
        });

        setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader 0 rather than creating a new one, so its cursor
        // survives a recreated view.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the clear dialog was confirmed
        if (resultCode == 1) {
            clearHistoryAndRefresh();
        }
    }

    @Override
    public void onBackBtnClick() {
        popBackStack();
    }

    protected void searchSelectedTerm() {
        CoreApplication.getEventBus().post(new SearchQuery(selectedTerm));
    }

    /**
     * NullPointerException is swallowed, which covers getActivity returning null once the fragment
     * is detached.
     */
    private void popBackStack() {
        try {
            this.getActivity().getSupportFragmentManager().popBackStack();
        } catch (NullPointerException e) {
            //ignore
        }
    }

    /**
     * Creates the fragment and commits a transaction that replaces the top panel container, tagged
     * and added to the back stack as HISTORY_FRAGMENT. Back or popBackStack then returns to the
     * previous panel.
     */
    public static final HistoryFragment newInstance(BaseFragmentActivity activity) {
        final HistoryFragment historyFragment = new HistoryFragment();
        FragmentTransaction fm = activity.getSupportFragmentManager().beginTransaction();
        fm.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_left);
        fm.replace(ResourceIds.top_panel_view_container, historyFragment, "HISTORY_FRAGMENT");
        fm.addToBackStack("HISTORY_FRAGMENT");
        fm.commit();
        return historyFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new HistoryCursorLoader(getActivity());
    }

    /**
     * Column indices are refreshed before swapCursor, so bindView never reads the new cursor with
     * indices from an older one.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.updateColumnIndices(data);
        adapter.swapCursor(data);
        hideSpinner();
        // A null or empty cursor shows the empty-state text from getEmptyTextResId instead of the
        // list.
        if (data != null && data.getCount() > 0) {
            showList();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onRightButtonClick() {
        showClearDialog();
    }

    @Override
    public void onPanelEvent(Callback data) {
        popBackStack();
        super.onPanelEvent(data);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationTracker.stopUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new helper is made on each resume and stopped on each pause, so onPause relies on
        // onResume having run. notifyDataSetChanged then rebinds the visible rows.
        locationTracker = new LocationServiceHelper(getActivity());
        adapter.notifyDataSetChanged();
    }
}
