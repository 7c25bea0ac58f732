/*
 * Callback interface with one method that receives a GeoPoint.
 */
package com.selvimex.core.android.map.listener;

import com.selvimex.core.android.location2.GeoPoint;

/**
 * Callback receiving a single location.
 */
public interface LocationListener {
  void onLocation(GeoPoint location);
}
