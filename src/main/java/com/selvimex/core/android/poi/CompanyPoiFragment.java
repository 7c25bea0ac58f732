/*
 * Shows a company POI in the detail container. newInstance replaces whatever fragment holds the
 * container, commits that with a back-stack entry, and then attaches the arguments. The base
 * onCreate reads those arguments, and only after that does this class build its COMPANY click
 * tracker from the parsed ids. loadPoi narrows the current POI to PoiDetails and keeps it. A
 * detail click posts a call that opens CompanyDetailFragment with the plain and geo search words.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.logging.poi.PoiClickTracker;
import com.selvimex.core.android.logging.poi.PoiTracker;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.poi.model.PoiDetails;
import com.selvimex.core.android.poidetail.PoiCompanyAdapter;
import com.selvimex.core.android.poidetail.PoiDetailBinder;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

/**
 * An instance of this fragment shows companies.
 */
public class CompanyPoiFragment extends PoiDetailFragmentBase {
    /**
     * Holds the POI last returned by loadPoi, already cast to PoiDetails; loadPoi is its only
     * writer here.
     */
    private PoiDetails detailData;

    /**
     * Looks up the metadata of the current search database, so a database id with no metadata
     * record yields "" instead of a null dereference.
     */
    private String getGeoSearchWord() {
        CoreSearchMetaData metaData = getSearchMetaData(getSearchDatabaseId());
        if (metaData != null) {
            return metaData.getGeoSearchWord();
        }
        return "";
    }

    /**
     * Create new instance and push it onto the fragment stack.
     */
    public static CompanyPoiFragment newInstance(BaseFragmentActivity activity,
                                                 int source,
                                                 int containerId,
                                                 String selvimexId,
                                                 long searchCacheKey) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction =
                fragmentManager.beginTransaction();
        final CompanyPoiFragment fragment = new CompanyPoiFragment();
        // Removing the data fragment in the same transaction as the replace makes both changes
        // commit together.
        FragmentTransactions.removeDataFragment(transaction, fragmentManager);
        // Company, location and person fragments all use this same tag, so the one that last
        // replaced the container is found under it.
        transaction.replace(containerId, fragment, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        activity.commitWithBackStack(transaction, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        // Arguments are written after the commit is requested, but into the same fragment object
        // the transaction holds.
        createArguments(fragment, source, containerId, selvimexId, searchCacheKey);
        return fragment;
    }

    @Override
    protected void onDetailClicked() {
        // The search word is read now, on the click; the getters inside the lambda, including the
        // geo search word, run only when the dispatcher executes it.
        final String searchWord = getSearchWord();
        CoreLog.debug("CORE_POI_DETAIL_FRAGMENT_BASE", "displayDetailFragment() geoArea: " + searchWord);
        // "PoiGroupCompany" here is the same value getSearchSource returns.
        postToDispatcher(
                () -> CompanyDetailFragment.showCompanyDetailInternal((BaseFragmentActivity) getActivity(),
                        getContainerId(),
                        getContainerIdArgument(),
                        getSelvimexId(),
                        searchWord,
                        getGeoSearchWord(),
                        getSearchDatabaseId(),
                        getCurrentLocation(),
                        true,
                        "PoiGroupCompany",
                        true));
    }

    @Override
    protected PoiBase loadPoi() {
        // The current POI must be a PoiDetails, or this cast throws ClassCastException.
        detailData = (PoiDetails) getCurrentPoi();
        return detailData;
    }

    @Override
    protected PoiDetailBinder createAdapterHelper() {
        return new PoiCompanyAdapter();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs selvimexId and searchDatabaseId, which the base onCreate must already have read from
        // the arguments.
        poiIndicator = new PoiClickTracker(PoiTracker.PoiType.COMPANY,
                                         selvimexId, searchDatabaseId,
                                         searchQueryHelper);
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        // YP is the display type for company results, as opposed to WP for persons and GEO for
        // locations.
        return CoreSearchResult.DisplayType.YP;
    }

    @Override
    protected String getSearchSource() {
        return "PoiGroupCompany";
    }

}
