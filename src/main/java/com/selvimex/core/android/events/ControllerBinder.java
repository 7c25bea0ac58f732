/*
 * Wraps a PoiResults and sets its selected field to true on construction; a null argument throws
 * NullPointerException.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.search.controller.SearchPoiController.PoiResults;

public class ControllerBinder {
    public final PoiResults controller;

    public ControllerBinder(PoiResults poiResults) {
        this.controller = poiResults;
        this.controller.selected = true;
    }
}
