/*
 * Builds the URL for a trip search between two waypoints. Each trip parameter name, and the fixed
 * encoding, format and avoid values, comes from the trip service settings. The date, time and
 * search direction are taken from the DateTimeSelection. A parameter is added only for each
 * transport mode the caller has switched off. The finished map goes to the inherited getURL.
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.routesearch.prefs.DateTimeSelection;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.settings.model.HafasAPI;
import com.selvimex.core.android.settings.model.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TripUrlParser extends HafasURLParser {

    public TripUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getPath() {
        return mSettings.getHafasAPI().getTripServiceSettings().getTripPath();
    }

    /**
     * Each mode flag is true when that mode may be used. The names are sent as given alongside the
     * coordinates and are not checked against them.
     */
    public String getURL(RouteWaypoint origin, RouteWaypoint destination, String originName,
                         String destinationName, DateTimeSelection dateTimeSelection, boolean bus, boolean train, boolean metro, boolean tram, boolean ferry,
                         boolean flight, boolean ship, boolean expBoat) {
        final HafasAPI hafasAPI = mSettings.getHafasAPI();
        // One Date supplies both the date and the time parameters, so the two always describe the
        // same moment.
        Date dateTime = dateTimeSelection.getDate();
        final Map<String, String> params = new HashMap<>();
        // Double.toString switches to scientific notation for magnitudes below 0.001. For example,
        // a latitude of 0.0001 is sent as "1.0E-4", while 59.33 stays "59.33".
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getOriginLatitude(), Double.toString(origin.getLatitude()));
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getOriginLongitude(), Double.toString(origin.getLongitude()));
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getOriginNameParameter(), originName);
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getDestinationLatitude(), Double.toString(destination.getLatitude()));
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getDestinationLongitude(), Double.toString(destination.getLongitude()));
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getDestinationNameParameter(), destinationName);
        // Uses the same Locale.US patterns as the departure board. For example, a Date at 9:05 in
        // the evening gives a time of "21:05".
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getDateParameterKey(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTime));
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getTimeParameterKey(), new SimpleDateFormat("HH:mm", Locale.US).format(dateTime));
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getAuthenticationKey(), hafasAPI.getAuthKey());
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getLanguage(), mAppCode);
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getResponseEncoding(), hafasAPI.getTripServiceSettings().getParameterValues().getResponseEncoding());
        params.put(hafasAPI.getTripServiceSettings().getParameterNames().getResponseFormat(), hafasAPI.getTripServiceSettings().getParameterValues().getResponseFormat());

        // The arrival flag is sent with value "1" only when the selection is not a departure. For
        // a departure search the parameter is left out entirely.
        if (!dateTimeSelection.isDepartureSelected()) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getSearchForArrival(), "1");
        }

        // The mode flags are inverted here. Only a deselected mode gets a parameter, set to the
        // configured avoid value. With every flag true, none of these eight parameters is sent.
        // With bus and ferry false, exactly those two are sent.
        String avoidOption = hafasAPI.getTripServiceSettings().getParameterValues().getAvoidOptionValue();
        if (!flight) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getUseFlightName(), avoidOption);
        }
        if (!train) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getUseTrainName(), avoidOption);
        }
        if (!bus) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getUseBusName(), avoidOption);
        }
        if (!tram) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getUseTramName(), avoidOption);
        }
        if (!metro) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getUseMetroName(), avoidOption);
        }
        if (!expBoat) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getUseExpBoatName(), avoidOption);
        }
        if (!ship) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getUseShipName(), avoidOption);
        }
        if (!ferry) {
            params.put(hafasAPI.getTripServiceSettings().getParameterNames().getUseFerryName(), avoidOption);
        }

        return getURL(params);
    }
}
