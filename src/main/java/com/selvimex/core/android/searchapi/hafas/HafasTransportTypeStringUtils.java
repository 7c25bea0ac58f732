/*
 * Translates transport type codes from the trip data into string resource ids. It uses one lookup
 * table, built once in the static initialiser and exposed read-only. Codes that are not in the
 * table resolve to 0.
 */
package com.selvimex.core.android.searchapi.hafas;

import app.resources.StringIds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HafasTransportTypeStringUtils {

    public static final String BUS = "Buss";

    public static final String TRAIN = "Train";

    public static final String TRAM = "Tram";

    public static final String SUBWAY = "U";

    public static final String AIR = "Air";

    public static final String EXPRESS_BOAT = "Exp.boat";

    public static final String SHIP = "Ship";

    public static final String FERRY = "Ferry";

    public static final String WALK = "WALK";
    
    public static final Map<String, Integer> TRANSPORT_TYPE;
    static {
        Map<String, Integer> transportType = new HashMap<String, Integer>();
        transportType.put(BUS, StringIds.pubtrans_bus);
        transportType.put(TRAIN, StringIds.pubtrans_train);
        transportType.put(TRAM, StringIds.pubtrans_tram);
        transportType.put(SUBWAY, StringIds.pubtrans_metro);
        transportType.put(AIR, StringIds.pubtrans_flight);
        transportType.put(EXPRESS_BOAT, StringIds.pubtrans_expBoat);
        transportType.put(SHIP, StringIds.pubtrans_ship);
        transportType.put(FERRY, StringIds.pubtrans_ferry);
        transportType.put(WALK, StringIds.pubtrans_walk);
        // Wrapping after filling makes the public map read-only, so a put through TRANSPORT_TYPE
        // throws UnsupportedOperationException.
        TRANSPORT_TYPE = Collections.unmodifiableMap(transportType);
    }

    /**
     * Lookups are exact and case sensitive: BUS returns the bus resource, but a different
     * spelling, an unknown code or null returns 0, which callers must treat as no resource.
     */
    public static int getStringResourceForTransportType(String transportType) {
        Integer resource = TRANSPORT_TYPE.get(transportType);
        return resource != null ? resource : 0;
    }

}
