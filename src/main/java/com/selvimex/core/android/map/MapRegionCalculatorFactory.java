package com.selvimex.core.android.map;

import g.c.c_2;

/**
 * Factory for dependency injection; each call returns a new calculator.
 */
public final class MapRegionCalculatorFactory implements c_2<MapRegionCalculator> {
    public static MapRegionCalculator create() {
        return new MapRegionCalculator();
    }
}
