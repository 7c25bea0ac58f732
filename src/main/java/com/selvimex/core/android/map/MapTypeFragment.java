/*
 * Keeps the current map type in step between preferences, local broadcasts and the map. onCreate
 * reads the saved type, and each onResume applies it and starts listening for map-type-changed
 * broadcasts until the next onPause. The applyMapTypeLayers override records each applied type, so
 * later broadcasts carrying the same type are skipped. onSaveInstanceState also writes the type to
 * the state bundle.
 */
package com.selvimex.core.android.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.map.myvr.MapTypeCommands;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MapTypeFragment extends BaseMapFragment2 {
    
    private int mapType;
    
    /**
     * Registered only between onResume and onPause, so broadcasts sent while paused are missed;
     * the next onResume reapplies the type read in onCreate or last applied.
     */
    private BroadcastReceiver mapTypeReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selvimex.core.android.launcher.MapTypeChangedBroadcast".equals(intent.getAction())) {
                onMapTypeChanged(MapTypeCommands.getMapTypeExtra(intent));
            }
        }
    };

    public MapTypeFragment(Context context) {
        super(context);
    }
    
    private void registerMapTypeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mapTypeReceiver, filter);
    }

    private void unregisterMapTypeReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mapTypeReceiver);
    }

    public boolean isAerialMapType() {
        return mapType == 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapType = prefs.getSelectedMapType();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        unregisterMapTypeReceiver();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the type on every resume even when it is unchanged, so a map view has to be
        // set before the first onResume.
        applyMapType(mapType);
        registerMapTypeReceiver();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.selvimex.core.android.map.MapTypeBundleKey", mapType);
    }
    
    @Override
    protected void applyMapTypeLayers(int previousCenterId, int mapType) {
        super.applyMapTypeLayers(previousCenterId, mapType);
        // The field is updated only after super returns, so type -1, which makes super throw,
        // leaves the previous type recorded.
        this.mapType = mapType;
    }

    public void onMapTypeChanged(int newMapType) {
        // With current type 2, a broadcast of 2 does nothing, while 0 applies, saves and records
        // 0.
        if (newMapType != this.mapType) {
            this.applyMapType(newMapType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        return null;
    }

}
