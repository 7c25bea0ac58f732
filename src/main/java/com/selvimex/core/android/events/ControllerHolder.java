/*
 * Wraps a PoiResults in a final field as given, without changing it the way ControllerBinder does.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.search.controller.SearchPoiController.PoiResults;

public class ControllerHolder {
    public final PoiResults controller;

    public ControllerHolder(PoiResults poiResults) {
        this.controller = poiResults;
    }
}
