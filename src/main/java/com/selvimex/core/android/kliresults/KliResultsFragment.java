/*
 * Shows the categories and entries stored for one company and heading in an expandable list,
 * reading them from the local infopage database through ORMLite DAOs. onCreate reads the ids from
 * the arguments and opens the helpers and DAOs, and onCreateView hands the inflated layout to a
 * MapListController as its header. If matching rows exist, onStart shows them at once. Otherwise
 * it posts a CallbackHolder and starts PersistingKliSearchService, and kliReceiver, registered
 * only between onResume and onPause, waits for the broadcast. Tapping an entry opens either a
 * company detail or a new instance of this fragment for another heading.
 */
package com.selvimex.core.android.kliresults;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.BaseContentFragment;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.generic.ResultListener;
import com.selvimex.core.android.map.scroll.MapListController;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.orm.NoIdCursorWrapper;
import com.selvimex.core.android.search.results.KliExpandableAdapter;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService;
import com.selvimex.core.android.searchapi.generic.model.kli.KliCategory;
import com.selvimex.core.android.searchapi.generic.model.kli.KliEntry;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchQueryHelper;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.ToastUtil;
import com.j256.ormlite.stmt.PreparedQuery;

import app.resources.StringIds;

import java.sql.SQLException;

/**
 * Lists the KLI categories and entries stored for one company (selvimexId) and heading (otfId). If
 * they are not in the local infopage database yet, it starts a search and waits for the service
 * broadcast.
 */
public class KliResultsFragment extends BaseContentFragment implements ResultListener {

    private ExpandableListView resultsListView;
    private KliExpandableAdapter resultsAdapter;
    private InfopageSearchDatabaseHelper infopageDbHelper;
    private InfopageSearchQueryHelper infopageQueryHelper;
    private AndroidBaseDaoImpl<KliCategory, String> kliCategoryDao;
    private AndroidBaseDaoImpl<KliEntry, String> kliEntryDao;
    protected View rootView;
    /**
     * Built in onCreate and set as the list controller. Its map controller defers callbacks until
     * ready and switches the shown view once results are loaded.
     */
    private MapListController detailAdapter;
    private String selvimexId;
    /**
     * Not used for loading here; it is only passed on to the fragment opened for a target heading.
     */
    private long searchId;
    /**
     * Heading id. It is 0 when the arguments lack it, and onStart then loads nothing.
     */
    private int otfId;

    /**
     * Each child row may point to a target company, to a target heading, or to neither. The first
     * non-empty target in that order decides what opens.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            if (parent != null) {
                // The adapter's child and group objects are read as cursor rows. Columns are
                // looked up by name on each click.
                NoIdCursorWrapper adapterView = (NoIdCursorWrapper) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                NoIdCursorWrapper groupView = (NoIdCursorWrapper) parent.getExpandableListAdapter().getGroup(groupPosition);
                // The category's entry_label becomes the header text of the next page. It stays
                // empty when the group row is null.
                String historyTag = "";
                if(groupView != null) {
                    historyTag = groupView.getString(groupView.getColumnIndex("entry_label"));
                }
                if (adapterView != null) {
                    CoreLog.warn("CORE_KLI_RESULTS_FRAGMENT", "Selected KLI Entry at position %s for group %s", childPosition,
                            groupPosition);
                    // These locals shadow the fields of the same names and are used only in the
                    // log lines.
                    String otfId = adapterView.getString(adapterView.getColumnIndex("otf_id"));
                    String selvimexId = adapterView.getString(adapterView.getColumnIndex("selvimex_id"));
                    String targetSelvimexId = adapterView.getString(adapterView.getColumnIndex("target_selvimex_id"));
                    String targetOtfId = adapterView.getString(adapterView.getColumnIndex("target_heading_id"));
                    CoreLog.debug("CORE_KLI_RESULTS_FRAGMENT", "Current selvimexID: %s, oft id: %s", selvimexId, otfId);
                    CoreLog.debug("CORE_KLI_RESULTS_FRAGMENT", "Target selvimexID: %s, oft id: %s", targetSelvimexId, targetOtfId);
                    // A target company wins even when a target heading is also set.
                    if (!StringUtil.isEmpty(targetSelvimexId)) {
                        CoreLog.debug("CORE_KLI_RESULTS_FRAGMENT", "Target is a company with selvimexID: %s", targetSelvimexId);
                        detailAdapter.getMapController().runWhenReady(new Callback() {

                            @Override
                            public void onDone() {
                                // Only the target company id is real data here. The other
                                // arguments are empty strings, 0, null and the group tag
                                // "PoiGroupCompany".
                                CompanyDetailFragment.showCompanyDetail((BaseFragmentActivity) getActivity(), getDetailContainer(), getPoiDetailContainer(),
                                        targetSelvimexId, "", "", 0l, null, "PoiGroupCompany");
                            }
                        }, false);
                    } else if (!StringUtil.isEmpty(targetOtfId)) {
                        CoreLog.debug("CORE_KLI_RESULTS_FRAGMENT", "Target is a KLI result with selvimexID: %s and heading id: %s", selvimexId,
                                targetOtfId);
                        Intent intent = new Intent();
                        // targetOtfId must be a decimal integer string; otherwise parseInt throws
                        // NumberFormatException inside the click handler.
                        int targetOtf = Integer.parseInt(targetOtfId);
                        // The new page keeps this fragment's company id and changes only the
                        // heading. The row's own selvimex_id is logged and nothing more.
                        SearchIntents.setSelvimexId(intent, KliResultsFragment.this.selvimexId);
                        SearchIntents.setOtfId(intent, targetOtf);
                        // This is the same action string that kliReceiver filters on.
                        intent.setAction(PersistingKliSearchService.class.getName());
                        // Replaces this fragment in the detail container and commits with a back
                        // stack entry, so Back returns to this list.
                        KliResultsFragment.newInstance(intent, (BaseFragmentActivity) getActivity(), getDetailContainer(), getPoiDetailContainer(),
                                KliResultsFragment.this.selvimexId, searchId, targetOtf, historyTag, true);
                    } else {
                        ToastUtil.showHtmlToast(getActivity(), "No data to show here");
                    }
                } else {
                    CoreLog.info("CORE_KLI_RESULTS_FRAGMENT", "Selected KLI Entry at position %s for group %s is null", childPosition,
                            groupPosition);
                }
            } else {
                CoreLog.info("CORE_KLI_RESULTS_FRAGMENT", "ExpandableListView child clicked routine returned null ListView");
            }
            // Returning false leaves the click unconsumed, so the list view's default child-click
            // handling still runs.
            return false;
        }
    };

    // Shows the results once the KLI search service reports a finished search.
    private BroadcastReceiver kliReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers registered with the same action filter can still be called with other
            // intents, so anything else is ignored.
            if (!PersistingKliSearchService.class.getName().equals(intent.getAction())) {
                return;
            }

            // Only search state 1 is acted on; any other state is ignored and the screen is left
            // as it is.
            if (SearchErrors.getSearchState(intent) == 1) {
                if (SearchErrors.isNoError(intent)) {
                    showResults();
                } else {
                    CoreLog.info("CORE_KLI_RESULTS_FRAGMENT", "KLI search unsuccessful for selvimexID: " + selvimexId);
                    Toast.makeText(KliResultsFragment.this.getActivity(), getResources().getString(StringIds.search_failed_error), Toast.LENGTH_SHORT)
                            .show();
                    // On a failed search the toast is shown, then this fragment is popped so the
                    // user returns to the previous screen.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

        }
    };

    /**
     * Called from onResume and undone in onPause. Broadcasts sent while the fragment is paused are
     * not received, and a later onStart checks the database again.
     */
    private void registerKliReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PersistingKliSearchService.class.getName());
        getActivity().registerReceiver(kliReceiver, filter);
    }

    /**
     * Packs all values into the argument bundle under fixed keys. In one transaction it then
     * removes the current result fragment, puts the new fragment in detailContainer with tag
     * KLI_RESULTS_FRAGMENT and commits it on the back stack. The returned instance is already
     * scheduled.
     */
    public static KliResultsFragment newInstance(Intent intent, BaseFragmentActivity activity, int detailContainer, int poiDetailContainer, String selvimexId,
            long searchId, int otfId, String headerText, boolean indexed) {
        KliResultsFragment fragment = new KliResultsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.INTENT_ARGUMENT_KEY", intent);
        args.putString("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.SELVIMEX_ID_KEY", selvimexId);
        args.putLong("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.SEARCH_ID_KEY", searchId);
        args.putInt("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.OTF_ID_KEY", otfId);
        args.putString("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.LIST_HEADER_KEY", headerText);
        args.putInt("com.selvimex.core.android.search.fragment.DetailContainer", detailContainer);
        args.putInt("com.selvimex.core.android.search.fragment.POIDetailContainer", poiDetailContainer);
        fragment.setArguments(args);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTransactions.removeResultFragment(transaction, fragmentManager);
        transaction.replace(detailContainer, fragment, "KLI_RESULTS_FRAGMENT");
        activity.commitWithBackStack(transaction, "KLI_RESULTS_FRAGMENT");
        return fragment;
    }

    /**
     * Calls made after the adapter exists only notify it of changed data and do not query again.
     */
    private void updateResultsAdapter() {
        // The adapter is built once, from a cursor of the categories for selvimexId and otfId. Later
        // calls only refresh it.
        if (resultsListView.getExpandableListAdapter() == null) {
            CoreLog.debug("CORE_KLI_RESULTS_FRAGMENT", "mKliResultTreeAdapter is null, Creating new");
            try {
                PreparedQuery<KliCategory> query = infopageQueryHelper.getKliCategoryPreparedQuery();
                // Placeholder 0 takes selvimexId and placeholder 1 takes otfId. This order must
                // match the placeholders in getKliCategoryPreparedQuery.
                query.setArgumentHolderValue(0, selvimexId);
                query.setArgumentHolderValue(1, otfId);
                resultsAdapter = new KliExpandableAdapter(getActivity(), infopageQueryHelper, kliCategoryDao.getCursor(query), kliEntryDao);
                resultsListView.setAdapter(resultsAdapter);
                // Only the first category is expanded, and only when at least one exists; an empty
                // cursor gives a collapsed, empty list.
                if (resultsAdapter.getGroupCount() > 0) {
                    resultsListView.expandGroup(0);
                }
            } catch (SQLException e) {
                // On SQLException no adapter is set, so the next call tries to build it again.
                e.printStackTrace();
            }
        } else {
            CoreLog.debug("CORE_KLI_RESULTS_FRAGMENT", "mKliResultTreeAdapter exists, updating");
            resultsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must follow a registerKliReceiver call. Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private void unregisterKliReceiver() {
        getActivity().unregisterReceiver(kliReceiver);
    }

    /**
     * Both container ids come from the arguments set in newInstance, and getInt returns 0 when a
     * key is missing.
     */
    private int getDetailContainer() {
        return getArguments().getInt("com.selvimex.core.android.search.fragment.DetailContainer");
    }

    private int getPoiDetailContainer() {
        return getArguments().getInt("com.selvimex.core.android.search.fragment.POIDetailContainer");
    }

    /**
     * Runs from onStart when rows already exist, and from kliReceiver after a successful search.
     * The value 3 matches the one given to MapListController in onCreate.
     */
    private void showResults() {
        updateResultsAdapter();
        detailAdapter.getMapController().showView(3, null);

    }

    @Override
    public void onResult(Callback callback) {
        // Defers the listener's callback until the map controller is ready.
        detailAdapter.getMapController().runWhenReady(callback, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is created and set before super.onCreate, so it is already in place when
        // the base class's onCreate runs.
        detailAdapter = new MapListController(getActivity(), 3, getResources().getDimensionPixelSize(R.dimen.detail_big_row_height));
        setListController(detailAdapter);
        super.onCreate(savedInstanceState);
        // Without arguments, selvimexId stays null and otfId stays 0, so onStart skips both
        // loading and searching.
        if (getArguments() != null) {
            selvimexId = getArguments().getString("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.SELVIMEX_ID_KEY");
            searchId = getArguments().getLong("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.SEARCH_ID_KEY");
            otfId = getArguments().getInt("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.OTF_ID_KEY");
            getArguments().getString("com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.LIST_HEADER_KEY");
        }
        if (infopageDbHelper == null) {
            infopageDbHelper = InfopageSearchDatabaseHelper.getHelper(getActivity());
        }
        infopageQueryHelper = InfopageSearchQueryHelper.getQueryHelper(getActivity());
        // A failure here is only logged at info level, and the DAO fields stay null.
        try {
            kliCategoryDao = infopageDbHelper.getKliCategoryDao();
            kliEntryDao = infopageDbHelper.getKliEntryDao();
        } catch (SQLException e) {
            CoreLog.info("CORE_KLI_RESULTS_FRAGMENT", "Could not create KLI queries: %s", e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same inflated layout becomes the controller's header view and is also returned as
        // this fragment's view.
        rootView = inflater.inflate(R.layout.kli_results_layout, null);

        // Set up the resultsListView

        resultsListView = (ExpandableListView) rootView.findViewById(android.R.id.list);
        // The layout must contain an ExpandableListView with the id android.R.id.list.
        resultsListView.setOnChildClickListener(childClickListener);
        detailAdapter.setHeaderView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the query helper obtained in onCreate, so it is released once per fragment
        // instance.
        infopageQueryHelper.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterKliReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerKliReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment shows stored rows again or starts the
        // search again.
        if (!StringUtil.isEmpty(selvimexId) && otfId > 0) {
            try {
                if (infopageQueryHelper.doesKliDetailsForSelvimexIdAndOtfIdExistInInfopageDB(selvimexId, otfId)) {
                    showResults();
                } else {
                    // The CallbackHolder is posted before the search starts. The outcome arrives
                    // later through kliReceiver, not through this method.
                    CoreApplication.getEventBus().post(new CallbackHolder(true));
                    PersistingKliSearchService.search(getActivity(), selvimexId, otfId);
                }
            } catch (SQLException e) {
                // When the lookup fails, nothing is shown and no search is started.
                CoreLog.info("CORE_KLI_RESULTS_FRAGMENT",
                        "Kli category count lookup failed for company %s with category %s: %s",
                        selvimexId, otfId, e.getMessage());
            }
        }
    }

}
