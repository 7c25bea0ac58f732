/*
 * Reverse-geocoding delegate that formats a point as one "lat,lon" string and passes it to the
 * rest client's current API. searchAddress uses the API's fixed country list and distance;
 * searchAddressWithinDistance takes both from the caller.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;

import rx.Observable;

public class RevGeoCodeSearchDelegate extends SearchDelegateBase {

    private final RevGeoCodeRestClient restClient = new RevGeoCodeRestClient();

    public RevGeoCodeSearchDelegate() {
        super("RevGeoCodeSearchDelegate");
    }

    private String toPointString(GeoPoint geoPoint) {
        // Plain concatenation of the doubles, so latitude 59.33 and longitude 18.06 give
        // "59.33,18.06".
        return geoPoint.getLatitude() + "," + geoPoint.getLongitude();
    }

    public Observable<RevGeocodeResponse> searchAddress(GeoPoint geoPoint) {
        String pointString = toPointString(geoPoint);
        return restClient.getApi().fetchAddress(pointString);
    }

    public Observable<RevGeocodeResponse> searchAddressWithinDistance(GeoPoint geoPoint,
                                                                      int distance, String country) {
        String pointString = toPointString(geoPoint);
        return restClient.getApi().fetchAddressWithinDistance(pointString, distance, country);
    }
}
