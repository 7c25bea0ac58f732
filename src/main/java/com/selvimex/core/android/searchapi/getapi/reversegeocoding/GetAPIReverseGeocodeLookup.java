/*
 * Runs a reverse geocoding search for one point. The caller sets the waypoint and distance, and
 * then the BaseAPILookup hooks build the request and decode the reply. The constructor creates
 * both the URL builder and the response parser from the given settings and app code, and neither
 * can be swapped afterwards.
 */
package com.selvimex.core.android.searchapi.getapi.reversegeocoding;

import com.selvimex.core.android.network.NetworkLoader;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.settings.model.Settings;

public class GetAPIReverseGeocodeLookup extends BaseAPILookup<GeocodingResponse> {
    public static final String TAG = "CORE_GETAPI_REVERSE_GEOCODE_LOOKUP";
    private Waypoint mWayPoint;
    /**
     * Search radius sent as the distance parameter; it stays 0 until setDistance is called.
     */
    private int mDistance;
    private GetAPIReverseGeocodeURLParser mURLParser;
    private GetAPIReverseGeocodingParser mAPIParser;
    private String mCountry;

    public GetAPIReverseGeocodeLookup(NetworkLoader netLoader, APILookupCallbackInterface lookupCallback,
                                      Settings settings, String appCode) {
        super(netLoader, lookupCallback);

        mURLParser = new GetAPIReverseGeocodeURLParser(settings, appCode);
        mAPIParser = new GetAPIReverseGeocodingParser();
    }

    public void setWaypoint(Waypoint point) {
        mWayPoint = point;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    @Override
    protected void parseUrl() {
        // setWaypoint must be called before this, because the URL builder calls toString on the
        // point and a null waypoint throws NullPointerException.
        mUrl = mURLParser.getURL(mWayPoint, mDistance);
    }

    @Override
    protected GeocodingResponse parseResponse(byte[] data) throws APINoHitsException {
        return mAPIParser.parse(data);
    }
}
