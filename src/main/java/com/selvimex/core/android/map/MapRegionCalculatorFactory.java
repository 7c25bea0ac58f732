/*
 * Creates a MapRegionCalculator through its no-argument constructor;
 * MapRegionCalculatorMembersInjector sets its other fields later.
 */
package com.selvimex.core.android.map;

import dagger.internal.Factory;

public abstract class MapRegionCalculatorFactory implements Factory<MapRegionCalculator> {
    public static MapRegionCalculator create() {
        return new MapRegionCalculator();
    }
}
