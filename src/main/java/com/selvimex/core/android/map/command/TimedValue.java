/*
 * Holds one long timestamp, fixed once in the constructor.
 */
package com.selvimex.core.android.map.command;

public class TimedValue {
  public final long timestamp;

  public TimedValue(long timestamp) {
    this.timestamp = timestamp;
  }
}
