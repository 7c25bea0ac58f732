/*
 * Binds the POI popup controller to the company click group, and does nothing extra when that
 * group is clicked.
 */
package com.selvimex.core.android.map.streetview.poi;

import android.content.Context;
import android.os.Bundle;

public class CompanyPoiController extends PoiPopupController {

	public CompanyPoiController(Context context) {
		super(context);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
    protected String getPoiGroup() {
        // Incoming POI click broadcasts are matched against this group string.
        return "PoiGroupCompany";
    }

	@Override
    protected void onGroupSelected() {
    }
}
