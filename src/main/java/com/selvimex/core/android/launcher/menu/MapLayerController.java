/*
 * Connects a map layer selection panel to the map type. When the feature flag is on,
 * setupLayerPanel offers four layer types and turns each chosen layer, through a two-way mapping,
 * into an integer map type sent as a local broadcast. selectLayer runs the mapping in reverse to
 * mark the layer for a known map type. When the flag is off, the panel is hidden instead. The
 * protected constructor leaves the panel unset.
 */
package com.selvimex.core.android.launcher.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.generic.BiMap;
import com.selvimex.core.android.map.myvr.MapTypeCommands;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.BoolResources;

import core.selvimex.com.view.maplayerselect.MapLayerSelectionPanel;
import core.selvimex.com.view.maplayerselect.MapLayerType;

public class MapLayerController extends BaseController {

    /**
     * Maps each layer type to the map type value that is broadcast.
     */
    private BiMap<MapLayerType, Integer> layerMapping = CollectionUtil.toMap(
            new MapLayerType[] { MapLayerType.NORMAL,
                                 MapLayerType.HYBRID,
                                 MapLayerType.AERIAL,
                                 MapLayerType.NAUTICAL },
            new Integer[] { 0, 3, 1, 2 });

    /**
     * The layer controlling instance.
     */
    private MapLayerSelectionPanel layerPanel;

    public MapLayerController(Context context, MapLayerSelectionPanel layerPanel) {
        this(context);
        this.layerPanel = layerPanel;
    }
    
    protected MapLayerController(Context context) {
        super(context);
    }
    
    private void notifyMapTypeChanged(int newType) {
        // This action is the one LauncherController's receiver handles by closing its drawer and
        // broadcasting the closed state.
        Intent communicateMapTypeChanged = new Intent("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        MapTypeCommands.putMapTypeExtra(communicateMapTypeChanged, newType);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(communicateMapTypeChanged);
    }

    public void selectLayer(int layerId) {
        if (ResourceHelper.getBoolean2(BoolResources.app_settings_map_type_selection_enabled)) {
            // Reverse lookup by value, e.g. a layerId of 3 gives HYBRID and 1 gives AERIAL.
            MapLayerType layerType = layerMapping.getKey(layerId);
            layerPanel.setSelectedLayer(layerType);
        }
    }
    
    public void setupLayerPanel() {
        if (ResourceHelper.getBoolean2(BoolResources.app_settings_map_type_selection_enabled)) {
            layerPanel.setLayerTypes(MapLayerType.NORMAL,
                    MapLayerType.HYBRID,
                    MapLayerType.AERIAL,
                    MapLayerType.NAUTICAL);
            layerPanel.setLayerSelectedListener(new MapLayerSelectionPanel.LayerSelectedListener() {
                @Override
                public void onLayerSelected(MapLayerType newLayerType) {
                    // Forward lookup, e.g. NAUTICAL maps to 2; the Integer is unboxed into an int
                    // here.
                    int layerId = layerMapping.getValue(newLayerType);
                    notifyMapTypeChanged(layerId);
                }
            });
        } else {
            // With the flag off, no listener is set, so the panel never triggers a map type
            // broadcast.
            layerPanel.setVisibility(View.GONE);
        }
    }

}
