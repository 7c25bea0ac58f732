/*
 * Event holding one LocationUtils.GeoBox in a final public location field.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.location.LocationUtils.GeoBox;

public class LocationHolder {
    public final GeoBox location;

    public LocationHolder(GeoBox geoBox) {
        this.location = geoBox;
    }
}
