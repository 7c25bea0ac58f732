/*
 * Holds a map view and the shared map preferences, and turns an integer map type into three layer
 * visibility commands plus, for some types, a base map type command, then saves the type as the
 * selected one. setMapView has to be called before any map type is applied, because
 * applyMapTypeLayers sends every command through mapView. Subclasses can override
 * applyMapTypeLayers to observe each applied type; applyMapType always goes through it.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.map.myvr.MapTypeCommands;
import com.selvimex.core.android.map.myvr.MyvrMapView;

public class BaseMapFragment2 extends BaseController2 {
    
    protected MyvrMapView mapView;
    protected MapPreferences prefs;
    
    public BaseMapFragment2(Context context) {
        super(context);
        prefs = new MapPreferences(context);
    }

    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        return null;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Passes -1 as previousCenterId, which applyMapTypeLayers forwards unchanged to every
     * executeOrQueue call.
     */
    protected void applyMapType(int mapType) {
        applyMapTypeLayers(-1, mapType);
    }
    
    /**
     * Worked cases: type 3 sets aerial, so layers 3 and 7 are shown and layer 2 hidden; type 1
     * sets hybrid, so only layer 7 is shown; types 0 and 2 leave both flags false, so only layer 2
     * is shown and a set-map-type command is also sent.
     */
    protected void applyMapTypeLayers(int previousCenterId, int mapType) {
        boolean aerial = false;
        boolean hybrid = false;
        
        if (mapType == 3) {
            aerial = true;
        }
        if (mapType == 1) {
            hybrid = true;
        }
        boolean map = !aerial && !hybrid;
        
        // show or hide the layer groups 3, 7 and 2 for the selected map type
        mapView.executeOrQueue(previousCenterId, MapTypeCommands.getSetLayerVisibleCommand(aerial, 3));
        mapView.executeOrQueue(previousCenterId, MapTypeCommands.getSetLayerVisibleCommand(aerial || hybrid, 7));
        mapView.executeOrQueue(previousCenterId, MapTypeCommands.getSetLayerVisibleCommand(map, 2));

        switch (mapType) {
        case 0:
        case 2:
            mapView.executeOrQueue(previousCenterId, MapTypeCommands.getSetMapTypeCommand(mapType));
            break;

        // The three layer commands have already been queued when this throws, and the preference
        // is not written.
        case -1:
            throw new Error("changeMapType() called with invalid map type. Type was: " + mapType);

        default:
            // do nothing
            break;
        }
        // Any type that reaches this line is saved, including values the switch ignores, so
        // getSelectedMapType returns it on the next read.
        prefs.setSelectedMapType(mapType);

    }
    
    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
    }

}
