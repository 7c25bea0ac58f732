package com.selvimex.core.android.controller;

import android.content.Intent;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

/**
 * Base of the detail screens (company, person, poi, station): a controller host.
 */
public abstract class BaseDetailFragment extends BaseContentFragment {

    /**
     * Adds a controller that makes up part of this screen.
     */
    public void addChild(BaseController child) {
        addController(child);
    }

    /**
     * The kind of result this screen shows; it goes with every broadcast of the screen.
     */
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.UNKNOWN;
    }

    protected boolean isCompanyDetail() {
        return false;
    }

    /**
     * Tells the map's controllers (local broadcast) about this screen: its display type, the search
     * row id, a flag and, when known, the location (as the waypoint).
     */
    protected void broadcastEvent(String action, long searchId, boolean flag, Location location) {
        Intent intent = new Intent(action);
        CoreSearchResult.DisplayType.setDisplayTypeOnIntent(intent, getDisplayType());
        intent.putExtra("com.selvimex.core.android.controller.SEARCH_ID", searchId);
        intent.putExtra("com.selvimex.core.android.controller.FLAG", flag);
        if (location != null) {
            intent.putExtra("com.selvimex.core.android.searchapi.generic.model.WaypointKey", location);
        }
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
