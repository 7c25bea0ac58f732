/*
 * Shows a person POI in the detail container. newInstance replaces the container's fragment,
 * commits with a back-stack entry and then attaches the arguments. loadPoi narrows the current POI
 * to PoiDetails and keeps it. A detail click posts a call that opens PersonDetailFragment as
 * launched from a POI. The WP display type and a person binder tailor the base class.
 */
package com.selvimex.core.android.poi;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.personcards.PersonDetailFragment;
import com.selvimex.core.android.poi.model.PoiDetails;
import com.selvimex.core.android.poidetail.PoiGroupPersonDetail;
import com.selvimex.core.android.poidetail.PoiDetailBinder;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

/**
 * Detailed Information about a specific person.
 */
public class PersonPoiFragment extends PoiDetailFragmentBase {
    /**
     * Holds the POI last returned by loadPoi, already narrowed to PoiDetails.
     */
    private PoiDetails detailData;

    /**
     * Create new instance and push it onto the fragment stack.
     */
    public static PersonPoiFragment newInstance(BaseFragmentActivity activity,
                                                int source,
                                                int searchViewContainerId,
                                                int containerId,
                                                String selvimexId,
                                                long searchCacheKey) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        final PersonPoiFragment fragment = new PersonPoiFragment();
        FragmentTransactions.removeDataFragment(transaction, fragmentManager);
        transaction.replace(containerId, fragment, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        activity.commitWithBackStack(transaction, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        // Arguments go in after the commit request, onto the same instance the transaction
        // replaced into containerId.
        createArguments(fragment, searchViewContainerId, containerId, selvimexId, searchCacheKey);
        return fragment;
    }


    @Override
    protected PoiDetails loadPoi() {
        detailData = (PoiDetails) getCurrentPoi();
        return detailData;
    }

    @Override
    protected void onDetailClicked() {
        // The getters inside the lambda run when the dispatcher executes it, not at the moment of
        // the click.
        postToDispatcher(() ->
                PersonDetailFragment.newInstanceLaunchedFromPoi((BaseFragmentActivity) getActivity(),
                        getContainerId(),
                        getContainerIdArgument(),
                        getSelvimexId(),
                        getSearchWord(),
                        getSearchDatabaseId(),
                        getCurrentLocation(),
                        true));
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        // WP marks person results, in contrast to YP for companies.
        return CoreSearchResult.DisplayType.WP;
    }

    @Override
    protected PoiDetailBinder createAdapterHelper() {
        // Supplies the binder that fills the person layout in the base class.
        return new PoiGroupPersonDetail();
    }

    @Override
    protected String getSearchSource() {
        return "PoiGroupPerson";
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Only delegates; all argument handling stays in the base class.
        super.onCreate(savedInstanceState);
    }

}
