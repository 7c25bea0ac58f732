/*
 * Looks up street view data for one coordinate pair. setCoordinates stores latitude and longitude,
 * parseUrl turns them into the inherited mUrl through the URL parser, and parseResponse hands the
 * raw body to the response parser. setCoordinates must therefore be called before parseUrl runs,
 * or the URL is built from null coordinates.
 */
package com.selvimex.core.android.searchapi.getapi.streetview;

import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewLookupResponse;
import com.selvimex.core.android.settings.model.Settings;

public class GetAPIStreetViewLookup extends BaseAPILookup<StreetViewLookupResponse> {

    public static final String TAG = "CORE_STREET_VIEW_LOOKUP";

    private GetAPIStreetViewUrlParser mGetAPIStreetViewUrlParser;
    private GetAPIStreetViewReponseParser mGetAPIStreetViewReponseParser;

    /**
     * Kept as strings and passed unchanged as query parameter values, so no numeric checks or
     * rounding happen here.
     */
    private String mLatitude;
    private String mLongitude;

    public GetAPIStreetViewLookup(CommunicationManager communicationManager,
            APILookupCallbackInterface callbackHandler, Settings settings, String market) {
        super(communicationManager, callbackHandler);

        // The market string becomes the URL parser's service type.
        mGetAPIStreetViewUrlParser = new GetAPIStreetViewUrlParser(settings, market);
        mGetAPIStreetViewReponseParser = new GetAPIStreetViewReponseParser();
    }

    @Override
    protected void parseUrl() {
        // Uses whatever setCoordinates last stored and overwrites mUrl on every call.
        mUrl = mGetAPIStreetViewUrlParser.getURL(mLatitude, mLongitude);
    }

    public void setCoordinates(String latitude, String longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Override
    protected StreetViewLookupResponse parseResponse(byte[] response) throws APINoHitsException {
        return mGetAPIStreetViewReponseParser.parse(response);
    }
}
