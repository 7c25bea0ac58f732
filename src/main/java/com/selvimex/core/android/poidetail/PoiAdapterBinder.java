/*
 * Holds one PoiDetailBinder and installs it on every POIDetailAdapter passed to bindAdapter,
 * starting with the adapter given to the constructor.
 */
package com.selvimex.core.android.poidetail;

import com.selvimex.core.android.poi.adapter.POIDetailAdapter;

public class PoiAdapterBinder {

    private PoiDetailBinder controller;

    public PoiAdapterBinder(PoiDetailBinder controller, POIDetailAdapter adapter) {
        this.controller = controller;
        bindAdapter(adapter);
    }

    public void bindAdapter(POIDetailAdapter adapter) {
        adapter.setDetailBinder(controller);
    }

}
