/*
 * Binds the POI popup controller to the location click group, with an empty hook for when that
 * group is clicked.
 */
package com.selvimex.core.android.map.streetview.poi;

import android.content.Context;
import android.os.Bundle;

public class LocationPoiController extends PoiPopupController {

	public LocationPoiController(Context context) {
		super(context);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
    protected String getPoiGroup() {
        // Each POI click broadcast's group is compared with this string.
        return "PoiGroupLocation";
    }

	@Override
    protected void onGroupSelected() {
    }
}
