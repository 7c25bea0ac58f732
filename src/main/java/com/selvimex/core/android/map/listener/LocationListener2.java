package com.selvimex.core.android.map.listener;

import com.selvimex.core.android.location2.GeoPoint;

/**
 * Callback receiving a single location.
 */
public interface LocationListener2 {
  void onLocation(GeoPoint location);
}
