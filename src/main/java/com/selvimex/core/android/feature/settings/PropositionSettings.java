/*
 * Read-only switches telling whether events and tips are enabled.
 */
package com.selvimex.core.android.feature.settings;

public interface PropositionSettings {
	boolean isEventsEnabled();

	boolean isTipsEnabled();
}
