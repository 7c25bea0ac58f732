/*
 * Bundles an int code, a title taken from the constructor's contentDescription argument, and a
 * target MapState, all final.
 */
package com.selvimex.core.android.map.command;

import com.selvimex.core.android.location2.MapState;

public class TaggedTarget {
  public final int code;
  public final String title;
  public final MapState target;

  public TaggedTarget(int code, String contentDescription, MapState target) {
    this.code = code;
    this.title = contentDescription;
    this.target = target;
  }
}
