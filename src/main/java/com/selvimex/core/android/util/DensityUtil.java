/*
 * Maps the screen's dpi to a density bucket and never returns one below a floor given by the
 * caller.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.CoreApplication;

public class DensityUtil {

    public enum Density {
        LDPI,
        MDPI,
        HDPI,
        XHDPI,
        XXHDPI,
        XXXHDPI
    }

    private static final Density pickHigher(Density density, Density minDensity) {
        // Returns whichever of the two has the higher ordinal, that is, the denser bucket.
        return minDensity.ordinal() >= density.ordinal() ? minDensity : density;
    }

    public static final Density getDensity(Density minDensity) {
        int densityDpi = ScreenUtils.getDensityDpi(CoreApplication.getInstance());

        // Each threshold is an exclusive lower bound. 320 dpi falls in XHDPI and 400 dpi in
        // XXHDPI; with minDensity XXXHDPI, that 400 becomes XXXHDPI.
        if (densityDpi > 480) {
            return pickHigher(Density.XXXHDPI, minDensity);
        } else if (densityDpi > 320) {
            return pickHigher(Density.XXHDPI, minDensity);
        } else if (densityDpi > 240) {
            return pickHigher(Density.XHDPI, minDensity);
        } else if (densityDpi > 160) {
            return pickHigher(Density.HDPI, minDensity);
        } else if (densityDpi > 120) {
            return pickHigher(Density.MDPI, minDensity);
        } else {
            return pickHigher(Density.LDPI, minDensity);
        }
    }

}
