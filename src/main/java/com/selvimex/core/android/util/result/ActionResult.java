/*
 * An immutable outcome made of a type code and an optional GeoPoint. withData and withoutData both
 * mark a finished action, the latter with null data, while none marks that nothing happened.
 */
package com.selvimex.core.android.util.result;

import com.selvimex.core.android.location2.GeoPoint;

public class ActionResult {

    private static final int TYPE_NONE = 0;
    private static final int TYPE_FINISHED = 1;

    /**
     * It is 0 from none() and 1 from the other factories; the constants are private, so outside
     * code sees only these raw numbers.
     */
    public final int type;
    public final GeoPoint data;

    private ActionResult(int type, GeoPoint data) {
        this.type = type;
        this.data = data;
    }

    public static ActionResult withoutData() {
        return withData(null);
    }

    public static ActionResult withData(GeoPoint data) {
        return new ActionResult(TYPE_FINISHED, data);
    }

    public static ActionResult none() {
        return new ActionResult(TYPE_NONE, null);
    }
}
