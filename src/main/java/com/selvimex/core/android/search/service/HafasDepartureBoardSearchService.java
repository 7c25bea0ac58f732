/*
 * Runs a departure-board lookup for one station at a given time, optionally limited to a
 * destination station. Callers use startSearch or createIntent, which put the station id, the
 * optional destination id and the date in epoch milliseconds into the intent extras under this
 * class's key prefix. performLookup later reads these back from mSearchIntent, builds the request
 * URL with a fresh HafasDepartureBoardUrlParser and passes it to doRequest, with
 * HafasDepartureBoardParser as the response parser. The same action string is both the start
 * action and the value returned by getBroadcastAction.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.resources.StringIds;

import com.selvimex.core.android.searchapi.hafas.HafasDepartureBoardParser;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoardResponse;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDepartureBoardPeristor;
import com.selvimex.core.android.searchapi.hafas.url.HafasDepartureBoardUrlParser;
import com.selvimex.core.android.util.StringUtil;

import java.util.Date;

public class HafasDepartureBoardSearchService extends HafasService<DepartureBoardResponse> {

    private final static String EXTRA_KEY = "com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.";

    private final static String PUBLIC_TRANSPORT_ID_KEY = EXTRA_KEY + "PUBLIC_TRANSPORT_ID_KEY";

    private final static String PUBLIC_DESTINATION_TRANSPORT_ID_KEY = EXTRA_KEY + "PUBLIC_DESTINATION_TRANSPORT_ID_KEY";

    private final static String DATE_TIME_KEY = EXTRA_KEY + "DATE_TIME_KEY";

    private final static String HAFAS_DEPARTURE_BOARD_SEARCH = EXTRA_KEY + "HAFAS_DEPARTURE_BOARD_SEARCH";

    private HafasDepartureBoardUrlParser mUrlParser;

    public HafasDepartureBoardSearchService() {
        super();
    }

    /**
     * Creates a general start request
     * 
     * @param context
     *            to start the service from
     */
    public static Intent createIntent(Context context, String publicTransportId, String destinationTransportId, Date date) {

        // Create the intent with publicTransportId
        Intent intent = new Intent(context, HafasDepartureBoardSearchService.class);
        intent.setAction(HAFAS_DEPARTURE_BOARD_SEARCH);
        intent.putExtra(PUBLIC_TRANSPORT_ID_KEY, publicTransportId);
        // If we also got a station to get to we can add it to the request.
        if (!StringUtil.isEmpty(destinationTransportId)) {
            intent.putExtra(PUBLIC_DESTINATION_TRANSPORT_ID_KEY, destinationTransportId);
        }
        // date must not be null, because getTime is called on it directly.
        intent.putExtra(DATE_TIME_KEY, date.getTime());

        return intent;
    }

    private String getDestinationId() {
        return mSearchIntent.getStringExtra(PUBLIC_DESTINATION_TRANSPORT_ID_KEY);
    }

    private String getStationId() {
        return mSearchIntent.getStringExtra(PUBLIC_TRANSPORT_ID_KEY);
    }

    /**
     * The fallback value applies only when the extra is missing, which never happens for intents
     * built by createIntent.
     */
    private Date getDate() {
        return new Date(mSearchIntent.getLongExtra(DATE_TIME_KEY, SystemClock.currentThreadTimeMillis()));
    }

    public static void startSearch(Context context, String publicTransportId, String destinationTransportId, Date date) {
        context.startService(createIntent(context, publicTransportId, destinationTransportId, date));
    }

    @Override
    protected Class<DepartureBoardResponse> getResponseClass() {
        return DepartureBoardResponse.class;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A new persistor over the database helper is assigned on every start command, before the
        // superclass handles the intent.
        mObjectPersistor = new HafasDepartureBoardPeristor(getDatabaseHelper());

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void performLookup() {
        // Both parsers are recreated on every lookup; the URL parser takes the current
        // getSettings() result and the app code string.
        mUrlParser = new HafasDepartureBoardUrlParser(getSettings(), getString(StringIds.appCode));
        mAPIParser = new HafasDepartureBoardParser();
        CoreLog.debug("CORE_HAFAS_DEAPRTURE_BOARD_SEARCH_SERVICE", "Departure board search:\n" + " For station id: " + getStationId() + "\n" + "To station: " + getDestinationId());
        // The station id, the destination id and the date are each read freshly from the stored
        // intent extras.
        doRequest(mUrlParser.getDepartureBoardURL(getStationId(), getDestinationId(), getDate()));
    }

    @Override
    protected String getBroadcastAction() {
        return HAFAS_DEPARTURE_BOARD_SEARCH;
    }
}
