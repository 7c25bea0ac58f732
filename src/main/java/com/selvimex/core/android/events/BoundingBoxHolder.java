/*
 * Mutable holder for one DisplayBoundingBox; it starts null until setBoundingBox is called, and
 * getBoundingBox returns the last value set.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;

public class BoundingBoxHolder {
    private DisplayBoundingBox boundingBox;

    public DisplayBoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public void setBoundingBox(DisplayBoundingBox displayBoundingBox) {
        this.boundingBox = displayBoundingBox;
    }
}
