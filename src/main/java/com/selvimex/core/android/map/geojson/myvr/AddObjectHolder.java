/*
 * Wraps one AddObject, built and filled by MyVRGeometryBuilder, under an addObject property.
 */
package com.selvimex.core.android.map.geojson.myvr;

public class AddObjectHolder {

    private AddObject addObject;

    public AddObject getAddObject() {
        return addObject;
    }

    public void setAddObject(final AddObject addObject) {
        this.addObject = addObject;
    }

}
