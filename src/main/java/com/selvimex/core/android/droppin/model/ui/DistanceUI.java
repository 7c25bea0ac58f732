/*
 * Pairs a distance with its unit, formats it for display and compares it with thresholds given in
 * metres or kilometres. The unit is fixed at construction and the value is never converted; only
 * the threshold is scaled to match the stored unit.
 */
package com.selvimex.core.android.droppin.model.ui;

import java.util.Locale;

public class DistanceUI {
    public static final int METER_UNIT = 0;
    public static final int KILOMETER_UNIT = 1;

    public static final String METER_SUFFIX = "%.0f m";
    public static final String KILOMETER_SUFFIX = "%.1f km";
    public static final String MORE_THAN_HUNDRED_KILOMETER_SUFFIX = "%.0f km";

    /**
     * The distance value
     */
    public final double distance;

    /**
     * Distance unit based on the value, either {@link #METER_UNIT} or {@link #KILOMETER_UNIT}
     */
    public final int distanceUnit;

    /**
     * @param distanceUnit Either meter or kilometer, use {@link #METER_UNIT} or {@link #KILOMETER_UNIT}
     */
    public DistanceUI(double distance, int distanceUnit) {
        this.distance = distance;
        this.distanceUnit = distanceUnit;
    }

    public String getFormattedDistance() {
        switch (distanceUnit) {
            case METER_UNIT:
                return String.format(Locale.getDefault(), METER_SUFFIX, distance);
            case KILOMETER_UNIT:
                // Below 10 km one decimal is kept, so 3.46 formats as "3.5 km". From 10 up it is
                // rounded to whole kilometres, so 12.6 gives "13 km". The default locale picks the
                // decimal separator.
                if (distance < 10) {
                    return String.format(Locale.getDefault(), KILOMETER_SUFFIX, distance);
                } else { // if more than 10 kilometer then don't show decimals
                    return String.format(Locale.getDefault(), MORE_THAN_HUNDRED_KILOMETER_SUFFIX, distance);
                }
            default:
                // A unit other than the two constants yields null.
                return null;
        }
    }

    public boolean isHigherThanKilometer(double kilometer) {
        // Any unit other than METER_UNIT is treated as kilometres. With 800 m stored and kilometer
        // 0.5, the test is 800 > 500, which is true.
        if (distanceUnit == METER_UNIT) {
            return distance > (kilometer * 1000);
        } else {
            return distance > kilometer;
        }
    }

    public boolean isHigherThanMeter(double meter) {
        // Any unit other than KILOMETER_UNIT is treated as metres. With 1.2 km stored and meter
        // 500, the test is 1.2 > 0.5. Equal values give false.
        if (distanceUnit == KILOMETER_UNIT) {
            return distance > (meter / 1000);
        } else {
            return distance > meter;
        }
    }
}
