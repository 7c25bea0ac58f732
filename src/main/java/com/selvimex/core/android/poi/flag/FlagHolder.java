/*
 * Immutable holder for a single enabled flag, set once at construction.
 */
package com.selvimex.core.android.poi.flag;

public class FlagHolder {
	public final boolean enabled;

	public FlagHolder(boolean enabled) {
		this.enabled = enabled;
	}
}
