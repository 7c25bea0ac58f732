/*
 * Listens for the search service's completion broadcast and, when a search ends without error,
 * opens the result screen that fits the stored result. onResume registers the receiver and onPause
 * unregisters it, so broadcasts are handled only between those two calls. A received broadcast
 * passes through onReceive, which checks the action and state, then handleSearchComplete, which
 * drops error results, then routeSearchResult. That last step loads the stored result by id
 * through the superclass's database helper and picks a category, proximity or default results
 * fragment. The context must be a BaseFragmentActivity, because each of the three routes casts it.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.infopage.TextHolder;
import com.selvimex.core.android.search.home.CategorySearchResultFragment;
import com.selvimex.core.android.search.home.ProximitySearchResultFragment;
import com.selvimex.core.android.search.home.SearchResultsFragment;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

import java.sql.SQLException;

public class SearchCompletionController extends SearchDatabaseController {

    private final int requestCode;
    private final int pageCount;
    /**
     * The same receiver instance is registered in onResume and unregistered in onPause, so it must
     * stay in this field for the controller's whole life.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            CoreLog.debug("CORE_SEARCH_RESULT_CONTROLLER", "Received broadcast: " + intent.getAction());

            // The filter only admits this action, but the check is repeated here, so any other
            // action reaching the receiver is only logged.
            if ("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(intent.getAction())) {
                CoreLog.debug("CORE_SEARCH_RESULT_CONTROLLER", "persisting xi broadcast");
                // 1: search complete
                if (SearchErrors.getSearchState(intent) == 1) {
                    CoreLog.debug("CORE_SEARCH_RESULT_CONTROLLER", "state was complete");
                    handleSearchComplete(intent);
                }
            }
        }
    };

    public SearchCompletionController(Context context, int requestCode, int pageCount) {
        super(context);
        this.requestCode = requestCode;
        this.pageCount = pageCount;
    }

    private void handleSearchComplete(Intent broadcastIntent) {
        // A completed search that carries an error changes no screen and logs nothing.
        if (SearchErrors.isNoError(broadcastIntent)) {
            routeSearchResult(broadcastIntent);
        }
    }

    private void routeSearchResult(Intent broadcastIntent) {
        // The TextHolder event is posted before the database lookup, so subscribers get it even
        // when the lookup then fails.
        CoreApplication.getEventBus().post(new TextHolder());
        long id = SearchIntents.getSearchResultId(broadcastIntent);

        try {
            // Only an SQLException is caught; it is printed, logged and the broadcast is ignored.
            CoreSearchResult.DisplayType displayType = getHelper().getCoreSearchResultDao()
                    .queryForId(id).getDisplayType();
            int ypType = SearchIntents.getYpType(broadcastIntent);
            // YP results with ypType 1 open the category fragment and with 2 the proximity
            // fragment. Every other case goes to the default list, including YP with ypType 0,
            // which SearchIntentFactory writes for searches not shown on a map.
            if (displayType.equals(CoreSearchResult.DisplayType.YP) && 1 == ypType) {
                openPrimaryResult(broadcastIntent);
            } else if (displayType.equals(CoreSearchResult.DisplayType.YP) && 2 == ypType) {
                openSecondaryResult(broadcastIntent);
            } else {
                showDefaultResult(broadcastIntent);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            CoreLog.info("CORE_SEARCH_RESULT_CONTROLLER",
                    "Could not handle SEARCH_COMPLETE broadcast for company search. Ignoring broadcast. " +
                            "Exception: " + e.getMessage());
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        mContext.registerReceiver(receiver, filter);
    }

    private void showFragment() {
        // Map fragments are removed in their own committed transaction before the default results
        // are put in place.
        FragmentManager manager = ((BaseFragmentActivity) mContext).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        FragmentTransactions.removeMapFragments(transaction, manager);
        transaction.commit();
    }

    private void unregisterReceiver() {
        mContext.unregisterReceiver(receiver);
    }

    private void openPrimaryResult(Intent broadcastIntent) {
        // requestCode fills both code arguments; the fragment factory gets the activity and is
        // left to show the fragment.
        CategorySearchResultFragment
                .newInstance(broadcastIntent, requestCode, requestCode, pageCount, (BaseFragmentActivity) mContext, false);
    }

    private void openSecondaryResult(Intent broadcastIntent) {
        ProximitySearchResultFragment
                .newInstance(broadcastIntent, requestCode, requestCode, pageCount, (BaseFragmentActivity) mContext, false);
    }

    protected void showDefaultResult(Intent broadcastIntent) {
        // Map fragments are cleared first, then SearchResultsFragment.replace is called. The
        // method is protected, so a subclass can change the default route.
        showFragment();
        SearchResultsFragment.replace(broadcastIntent, requestCode, requestCode, pageCount, (BaseFragmentActivity) mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so onPause must follow a matching onResume.
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens after the superclass resumes, and only the persisting search action
        // is added to the filter.
        registerReceiver();
    }
}
