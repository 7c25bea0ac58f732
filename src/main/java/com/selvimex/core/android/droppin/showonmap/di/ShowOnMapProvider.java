package com.selvimex.core.android.droppin.showonmap.di;

/**
 * Gives callers access to the shared ShowOnMapComponent so they can inject fragments.
 */
public interface ShowOnMapProvider {
	ShowOnMapComponent getComponent();
}
