/*
 * Immutable event object carrying a single boolean expand flag.
 */
package com.selvimex.core.android.slidingpanel.event;

public class ExpandFlagEvent {
	public final boolean value;
	
	public ExpandFlagEvent(boolean value){
		this.value = value;
	}
}
