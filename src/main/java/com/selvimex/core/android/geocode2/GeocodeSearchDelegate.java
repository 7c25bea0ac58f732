/*
 * Exposes reverse geocoding as an Observable through its own GeocodeService, registered under its
 * name with the search-delegate base.
 */
package com.selvimex.core.android.geocode2;

import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;

import rx.Observable;

public class GeocodeSearchDelegate extends SearchDelegateBase
{
    private final GeocodeService geocodeService = new GeocodeService();


    public GeocodeSearchDelegate()
    {
        super("GeocodeSearchDelegate");
    }

    public Observable<RevGeocodeResponse> reverseGeocode(String geoString, String country)
    {
        // getApi() is called on each request, so a client rebuilt after the dirty flag was set is
        // picked up.
        return geocodeService.getApi().reverseGeocode(geoString, country);
    }
}
