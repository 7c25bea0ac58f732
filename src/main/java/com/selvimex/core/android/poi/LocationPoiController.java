/*
 * Handles POIs of the location group, with display type GEO. On a matching click it reads the
 * place whose id is the click's data and stores that place's id, label and coordinates as the
 * selected POI. It also listens for the search result screen resuming, and opens the location
 * detail fragment when the base class asks.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.IntentFilter;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;

public class LocationPoiController extends PoiPopupController {
    public LocationPoiController(Context context, int requestCode,
                                 int containerId) {
        super(context, requestCode, containerId);
    }

    /**
     * A failed query is logged and yields null, which loadPoi treats as a missing place.
     */
    private Place loadPlace(String id) {
        try {
            return getHelper(mContext).getPlaceDao().queryForId(id);
        } catch (SQLException e) {
            CoreLog.info("CORE_MYVR_LOCATION_POI_POPUP_FRAGMENT_CONTROLLER", "Failed to get company from db");
        }
        return null;
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.GEO;
    }

    @Override
    protected String getGroup() {
        return "PoiGroupLocation";
    }

    @Override
    protected void addFilterActions(IntentFilter filter) {
        super.addFilterActions(filter);
        filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
    }

    @Override
    protected void loadPoi() throws MissingAPIPropertyException {
        Place p = loadPlace(getPoiData());
        // A missing place leaves the stored POI unchanged and throws nothing, so openPoiDetails
        // still posts its events. The person controller throws in this case instead.
        if (p != null) {
            // State 1 marks the POI as selected, because isPoiSelected only checks for a nonzero
            // state.
            storePoi(p.getId(), p.getLabel(), p.getLocation()
                    .getLatitude(), p.getLocation().getLongitude(), 1);
        }
    }

    @Override
    protected void openDetailFragment() {
        // mContext must be a BaseFragmentActivity for this cast. containerId is passed in two
        // argument positions.
        LocationPoiFragment
                .newInstanceByPoiClick((BaseFragmentActivity) mContext,
                        containerId, requestCode, containerId, getPoiData(), searchResultId);
    }

    /**
     * Nothing more is needed once a location POI is shown.
     */
    @Override
    protected void afterPoiShown() {

    }
}
