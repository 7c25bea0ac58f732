/*
 * Binds the POI popup controller to the person click group; selecting the group triggers no extra
 * work.
 */
package com.selvimex.core.android.map.streetview.poi;

import android.content.Context;
import android.os.Bundle;

public class PersonPoiController extends PoiPopupController {

	public PersonPoiController(Context context) {
		super(context);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPoiGroup() {
        // This is the group a POI click must carry to count as a person click.
        return "PoiGroupPerson";
    }

    @Override
    protected void onGroupSelected() {
    }
}
