/*
 * Gives search subclasses a query helper opened in onCreate, a database helper opened on first use
 * through getHelper, and a map view set from outside. The controller inflates no view. onDestroy
 * closes the query helper, and closes the database helper only if getHelper ever ran, so onCreate
 * must run before onDestroy.
 */
package com.selvimex.core.android.poi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;

/**
 * Viewless controller that owns the search database helpers and the map view.
 */
public abstract class BaseSearchController extends BaseController2 {
    protected MyvrMapView mapView;
    protected CoreSearchDatabaseHelper dbHelper;
    protected CoreSearchQueryHelper queryHelper;

    public BaseSearchController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the database helper is only created lazily
        if (dbHelper != null) {
            dbHelper.close();
        }
        queryHelper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the controller without a layout of its own.
        return null;
    }


    /**
     * Only the first call's context is used; later calls return the same helper whatever context
     * they pass.
     */
    protected CoreSearchDatabaseHelper getHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = CoreSearchDatabaseHelper.getHelper(context);
        }
        return dbHelper;
    }

    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
    }

}
