/*
 * Base for detail screens that adds broadcast helpers on top of the controller host.
 * broadcastEvent builds one intent with the display type, the search id, a boolean flag and an
 * optional waypoint. The subclass can then add extras through configureSearchIntent, and the
 * intent is sent within the app through LocalBroadcastManager. The resumed and detached notices
 * are plain intents with fixed actions.
 */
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
        // The default marks the result type as unknown unless a subclass overrides this.
        return CoreSearchResult.DisplayType.UNKNOWN;
    }

    protected boolean isCompanyDetail() {
        // False unless a subclass overrides it.
        return false;
    }

    /**
     * Tells the map's controllers (local broadcast) about this screen: its display type, the search
     * row id, a flag and, when known, the location (as the waypoint).
     */
    protected void broadcastEvent(String action, long searchId, boolean flag, Location location) {
        Intent intent = new Intent(action);
        CoreSearchResult.DisplayType.setDisplayTypeOnIntent(intent, getDisplayType());
        com.selvimex.core.android.search.service.SearchIntents.setSearchResultId(intent, searchId);
        intent.putExtra("com.selvimex.core.android.controller.FLAG", flag);
        if (location != null) {
            // With no location, no waypoint extras are written at all.
            new com.selvimex.core.android.searchapi.generic.model.Waypoint(location).writeWaypointToIntent(intent);
        }
        // Called last, so a subclass can add extras or overwrite the ones set above.
        configureSearchIntent(intent);
        // getActivity must be non-null here, so call this only while the fragment is attached.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /** Adds this screen's own extras (e.g. the poi id and label) to its broadcasts. */
    protected void configureSearchIntent(Intent intent) {
    }

    /** Tells the map that a poi detail sheet shows, so it hides its buttons. */
    protected void notifyResumed() {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.selvimex.core.android.poi.PoiDetailFragmentResumed"));
    }

    /** Tells the map that the poi detail sheet is gone, so it shows its buttons again. */
    protected void notifyDetached() {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.selvimex.core.android.poi.PoiDetailFragmentDetached"));
    }
}
