/*
 * Wraps a single MapState target in a final field set at construction.
 */
package com.selvimex.core.android.map.command;

import com.selvimex.core.android.location2.MapState;

public class TargetHolder {
  public final MapState target;

  public TargetHolder(MapState target) {
    this.target = target;
  }
}
