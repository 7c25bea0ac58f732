/*
 * Builds JSON that switches the map type or toggles a layer's visibility, and stores or reads the
 * chosen map type as an int extra on an Intent. The map type command goes through wrapQuery, while
 * the layer visibility command is serialized bare with the layer id beside the flag.
 */
package com.selvimex.core.android.map.myvr;

import static com.selvimex.core.android.map.myvr.MyvrUtils.toJson;
import static com.selvimex.core.android.map.myvr.MyvrUtils.wrapQuery;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class MapTypeCommands {

    /**
     * Key shared by putMapTypeExtra and getMapTypeExtra; a value is found only if both use the
     * same key.
     */
    private static String mapTypeExtraKey = "com.selvimex.core.android.map.myvr.MapType";

    public static String getSetMapTypeCommand(int type) {
        Map<String, Object> cmd = new HashMap<String, Object>();

        Map<String, Object> setMapType = new HashMap<String, Object>();
        setMapType.put("type", type);

        cmd.put("setMapType", setMapType);

        return toJson(wrapQuery(cmd));
    }

    public static String getSetLayerVisibleCommand(boolean visible, int layerId){
        Map<String, Object> cmd = new HashMap<String, Object>();
        Map<String, Object> setLayerVisibleCmd = new HashMap<String, Object>();
        cmd.put("setLayerVisible", setLayerVisibleCmd);
        setLayerVisibleCmd.put("id", layerId);
        setLayerVisibleCmd.put("visible", visible);
        return toJson(cmd);
    }

    public static int getMapTypeExtra(Intent startIntent) {
        // Returns -1 when the intent carries no map type extra.
        return startIntent.getIntExtra(mapTypeExtraKey, -1);
    }

    public static void putMapTypeExtra(Intent startIntent, int mapType) {
        startIntent.putExtra(mapTypeExtraKey, mapType);
    }
}
