/*
 * Runs a forward geocoding search by filling in two hooks of BaseAPILookup. parseUrl builds the
 * request URL through the injected GetAPIGeocodeURLParser, using the search term, index and count
 * held by the base class. parseResponse hands the fetched bytes to a GetAPIGeocodingParser created
 * in the constructor.
 */
package com.selvimex.core.android.searchapi.getapi.geocoding;

import com.selvimex.core.android.network.NetworkLoader;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;

public class GetAPIGeocodeLookup extends BaseAPILookup<GeocodingResponse> {

    public static final String TAG = "CORE_GETAPI_ROUTE_LOOKUP";
    private GetAPIGeocodeURLParser mURLParser;
    private GetAPIGeocodingParser mAPIParser;


    public GetAPIGeocodeLookup(NetworkLoader netLoader, APILookupCallbackInterface lookupCallback,
                               GetAPIGeocodeURLParser mUrlParser) {
        super(netLoader, lookupCallback);
        mURLParser = mUrlParser;
        mAPIParser = new GetAPIGeocodingParser();
    }

    @Override
    protected void parseUrl() {
        // mSearchTerm, mIndex and mCount are inherited fields and must be set before this runs;
        // the index becomes the URL's offset and the count its hit limit.
        mUrl = mURLParser.getURL(mSearchTerm, mIndex, mCount);
    }

    @Override
    protected GeocodingResponse parseResponse(byte[] data) throws APINoHitsException {
        return mAPIParser.parse(data);
    }

    /**
     * Replaces the URL builder used by every later parseUrl call, for example to search in another
     * country, while the response parser stays the same.
     */
    public void setURLParser(GetAPIGeocodeURLParser mURLParser) {
        this.mURLParser = mURLParser;
    }
}
