/*
 * Picasso callback that switches between a loaded image and a fallback StatMapView. On success the
 * map is hidden. On failure the image view is hidden and, if the aerial map resource flag is on
 * and a location was given, the map is shown at that location.
 */
package com.selvimex.core.android.statmap;

import android.location.Location;
import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.widget.StatMapView;
import com.squareup.picasso.Callback;

import app.resources.BoolResources;

public class StatMapCallback implements Callback {

    private final StatMapView statMapView;

    private final View view;

    private final Location location;

    public StatMapCallback(StatMapView statMapView, Location location, View view) {
        this.statMapView = statMapView;
        this.location = location;
        this.view = view;
    }

    @Override
    public void onError() {
        // hide the image view
        view.setVisibility(View.GONE);

        // With the flag off, the map keeps whatever visibility it had.
        if (!CoreApplication.getAppContext().getResources().getBoolean(BoolResources.stat_map_aerial_enabled)) {
            return;
        }

        // A null location also leaves the map as it was.
        if (location != null) {
            statMapView.setVisibility(View.VISIBLE);
            statMapView.setLocation(location);
        }
    }

    @Override
    public void onSuccess() {

        // hide the stat map
        statMapView.setVisibility(View.GONE);
    }

}
