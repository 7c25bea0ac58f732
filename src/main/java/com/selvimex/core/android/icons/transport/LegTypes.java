/*
 * Translates transport mode names into one-letter codes and offers two checks: whether a station
 * name is the current-location marker, and whether a Leg is a walking leg.
 */
package com.selvimex.core.android.icons.transport;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.util.StringUtil;

public class LegTypes {

    private static final String WALK = "C";
    private static final String BUS = "B";
    private static final String TRAIN = "E";
    private static final String METRO = "F";
    private static final String TRAM = "I";
    private static final String FERRY = "G";

    /**
     * Tests the accepted names in order and returns the first matching code. Three boat names
     * share the ferry code, and Air maps to an inline "D". Any other value is logged at debug
     * level and yields null, so callers must null-check.
     */
    public static String toCode(String type) {
        if (StringUtil.isEqual(type, "WALK")) return WALK;
        if (StringUtil.isEqual(type, "Buss")) return BUS;
        if (StringUtil.isEqual(type, "Train")) return TRAIN;
        if (StringUtil.isEqual(type, "U")) return METRO;
        if (StringUtil.isEqual(type, "Tram")) return TRAM;
        if (StringUtil.isEqual(type, "Ferry") || StringUtil.isEqual(type, "Exp.boat") || StringUtil.isEqual(type, "Ship")) return FERRY;
        if (StringUtil.isEqual(type, "Air")) return "D";
        CoreLog.debug("CORE_HAFAS_UTILS", "unknown leg type: type was " + type);
        return null;
    }

    public static boolean isCurrentLocation(String stationName) {
        // Calling equals on the literal makes a null stationName return false instead of throwing.
        return "Current_Location".equals(stationName);
    }

    public static boolean isWalk(Leg leg) {
        return StringUtil.isEqual(leg.getType(), "WALK");
    }
}
