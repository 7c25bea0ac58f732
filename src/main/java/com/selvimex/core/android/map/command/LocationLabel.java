/*
 * Pairs a text label with the GeoPoint it belongs to; both fields are final and set once in the
 * constructor.
 */
package com.selvimex.core.android.map.command;

import com.selvimex.core.android.location2.GeoPoint;

public class LocationLabel {
  public final String label;
  public final GeoPoint location;

  public LocationLabel(String label, GeoPoint location) {
    this.label = label;
    this.location = location;
  }
}
