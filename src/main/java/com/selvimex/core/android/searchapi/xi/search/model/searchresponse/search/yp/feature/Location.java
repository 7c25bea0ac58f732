/*
 * Holds map placement for a listing: an array of Coordinate values, a map flag and a numeric
 * level.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;

public class Location
{
    private Coordinate[] coordinate;
    /**
     * Defaults to false, and locationLevel defaults to 0 when never set, so an unset holder reads
     * as no map at level zero.
     */
    private boolean hasMap;
    private long locationLevel;

    public Coordinate[] getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate[] coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * The is-prefix plus the field name yields the bean property name hasMap.
     */
    public boolean isHasMap() {
        return hasMap;
    }

    public void setHasMap(boolean hasMap) {
        this.hasMap = hasMap;
    }

    public long getLocationLevel() {
        return locationLevel;
    }

    public void setLocationLevel(long locationLevel) {
        this.locationLevel = locationLevel;
    }
}
