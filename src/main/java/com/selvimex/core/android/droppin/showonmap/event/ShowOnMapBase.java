/*
 * An empty class with no fields or methods; subclasses inherit only Object behaviour.
 */
package com.selvimex.core.android.droppin.showonmap.event;

public class ShowOnMapBase {}
