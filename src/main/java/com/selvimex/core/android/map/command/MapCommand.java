/*
 * Describes a map to open: a target MapState, a kind code (0 labelled, 1 Wikipedia, 2 tips, 3
 * events) and an optional label. The constructor is private, so each instance comes from a static
 * factory that fixes the code its matching is* method tests.
 */
package com.selvimex.core.android.map.command;

import com.selvimex.core.android.location2.MapState;

public class MapCommand {
  public final MapState target;
  /**
   * Only the factories set this, so it is always one of 0 to 3.
   */
  public final int type;
  /**
   * Null for every kind except the one built by withLabel.
   */
  public final String label;

  private MapCommand(MapState target, int type, String label) {
    this.target = target;
    this.type = type;
    this.label = label;
  }

  /**
   * Always type 0, so none of the isWikipedia/isTips/isEvents checks match a labelled command.
   */
  public static MapCommand withLabel(String label, MapState target) {
    return new MapCommand(target, 0, label);
  }

  public static MapCommand forEvents(MapState target) {
    return new MapCommand(target, 3, null);
  }

  public static MapCommand forTips(MapState target) {
    return new MapCommand(target, 2, null);
  }

  public static MapCommand forWikipedia(MapState target) {
    return new MapCommand(target, 1, null);
  }

  public boolean isEvents() {
    return type == 3;
  }

  public boolean isTips() {
    return type == 2;
  }

  public boolean isWikipedia() {
    return type == 1;
  }
}
