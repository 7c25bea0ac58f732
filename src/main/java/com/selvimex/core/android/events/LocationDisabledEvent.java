package com.selvimex.core.android.events;

/**
 * Posted on the bus when the location provider connects while the device's location is switched
 * off.
 */
public class LocationDisabledEvent {
}
