/*
 * Person-group variant of the POI detail adapter that shows no rating and reports the group name
 * PoiGroupPerson.
 */
package com.selvimex.core.android.poidetail;

import com.selvimex.core.android.poi.holder.PoiDetailHolder;

public class PoiGroupPersonDetail extends PoiGroupBaseAdapter {


    @Override
    protected void bindRating(float rating, PoiDetailHolder holder) {
        /*NOOP*/
    }

    @Override
    protected String getGroupName() {
        return "PoiGroupPerson";
    }
}
