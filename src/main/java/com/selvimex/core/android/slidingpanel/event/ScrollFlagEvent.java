/*
 * Immutable event object carrying a single boolean scroll flag.
 */
package com.selvimex.core.android.slidingpanel.event;

public class ScrollFlagEvent {
	public final boolean value;
	
	public ScrollFlagEvent(boolean value){
		this.value = value;
	}
}
