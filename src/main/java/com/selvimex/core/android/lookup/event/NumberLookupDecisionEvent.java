/*
 * Immutable carrier of the consent answer; allowed is true when the user agreed.
 */
package com.selvimex.core.android.lookup.event;

public class NumberLookupDecisionEvent {
	
	public final boolean allowed;
	
	public NumberLookupDecisionEvent(boolean allowed) {
		this.allowed = allowed;
	}
	
}
