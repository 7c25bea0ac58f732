/*
 * Resolves integer style ids and their style strings for myVR's static style lookups.
 */
package com.pelvoTo.mMap.jni;

public interface IStyleEngine {
    int getStyleID(int baseStyleID, int layerID, String propertyKey, String propertyValue);
    String getStyle(int styleID);
}
