/*
 * Handles a tap on a company splatter pin. openPoiDetails looks up the splatter row by the POI id,
 * stores its id, name and coordinates, then posts Emitter, a PoiGroupHolder for the splatter group
 * and a CancelSearchEvent in that order, and runs afterPoiShown. The detail view always opens as a
 * CompanyDetailFragment at the coordinates in poiState, tagged with the splatter group. The
 * controller keeps no state of its own beyond what it inherits.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.events.Emitter;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.events.CancelSearchEvent;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;

public class SplatterPoiController extends PoiPopupController {

    public SplatterPoiController(Context context, int id, int destinationId) {
        super(context, id, destinationId);
    }

    @Override
    protected void afterPoiShown() {
        try {
            // Both query results are discarded and no logger is called; an SQLException from
            // either query is logged and its stack trace printed.
            queryHelper.getCoreSearchLogDataFromSearchId(searchResultId);
            queryHelper.getCompanyLogData(searchResultId, getPoiData());

        } catch (SQLException e) {
            CoreLog.info("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Could not log Splatter click. reading metadata from local database failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.UNKNOWN;
    }

    @Override
    protected void openPoiDetails() {
        try {
            loadPoi();
            // These events are posted even when no splatter row was found, because loadPoi then
            // returns without throwing.
            CoreApplication.getEventBus().post(new Emitter());
            CoreApplication.getEventBus().post(new PoiGroupHolder("PoiGroupCompanySplatter"));
            CoreApplication.getEventBus().post(new CancelSearchEvent());
            afterPoiShown();

        } catch (MissingAPIPropertyException e) {
            // A MissingAPIPropertyException from loadPoi skips all three events and afterPoiShown.
            CoreLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "POI with no data has been clicked");
        }
    }

    @Override
    protected void loadPoi() throws MissingAPIPropertyException {
        CompanySplatter splatter = getSplatterFromDb(getPoiData());
        if (splatter != null) {
            // A missing row or a failed query leaves nothing stored.
            storePoi(splatter.getSelvimexId(), splatter.getName(), splatter.getLatitude(), splatter.getLongitude(), 1);
        }
    }

    /**
     * Looks up a splatter by primary key; an SQLException is logged at info level and turned into
     * a null result.
     */
    private CompanySplatter getSplatterFromDb(String splatterId) {
        CompanySplatter splatter = null;
        try {
            splatter = getHelper(mContext).getCompanySplatterDao().queryForId(splatterId);
        } catch (SQLException e) {
            CoreLog.info("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Failed to get company splatter from db");
        }
        return splatter;
    }

    @Override
    protected void showPoiDetailIfNeeded() {
        openDetailFragment();
    }

    @Override
    protected void openDetailFragment() {
        // The Location gets an empty provider name and only the latitude and longitude from
        // poiState.
        Location location = new Location("");
        location.setLatitude(poiState.latitude);
        location.setLongitude(poiState.longitude);
        // mContext is cast to BaseFragmentActivity, so the controller must be built with that kind
        // of activity.
        CompanyDetailFragment.showCompanyDetail(
                (BaseFragmentActivity) mContext, requestCode, containerId, getPoiData(), searchQuery, "",
                searchResultId, location, "PoiGroupCompanySplatter");
    }

    @Override
    protected String getGroup() {
        return "PoiGroupCompanySplatter";
    }
}
