/*
 * Wraps one RemoveObject; MyVRGeometryBuilder passes it as the query of an executeOnLayer remove
 * command.
 */
package com.selvimex.core.android.map.geojson.myvr;

public class RemoveObjectHolder {

    private RemoveObject removeObject;

    public RemoveObject getRemoveObject() {
        return removeObject;
    }

    public void setRemoveObject(final RemoveObject removeObject) {
        this.removeObject = removeObject;
    }

}
