/*
 * Creates Android Location objects that hold only a latitude and longitude, either from raw
 * degrees or from a GeoPoint. Each is tagged with a fixed provider name.
 */
package com.selvimex.core.android.generic;

import android.location.Location;

import com.selvimex.core.android.location2.GeoPoint;

public class LocationFactory {

    public static Location fromLatLng(double latitude, double longitude) {
        Location location = new Location("LOCATION_FACTORY_PROVIDER");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public static Location fromProvider(GeoPoint geoPoint) {
        // Same result as fromLatLng; time, accuracy and the other fields stay at their Location
        // defaults.
        Location location = new Location("LOCATION_FACTORY_PROVIDER");
        location.setLatitude(geoPoint.getLatitude());
        location.setLongitude(geoPoint.getLongitude());
        return location;
    }
}
