/*
 * Four phone states that PhoneStateManager records together with the current number.
 */
package com.selvimex.core.android.lookup;

/**
 * State of the phone for the number being looked up.
 */
public enum LookupState {
	INCOMING_RINGING, OUTGOING_RINGING, IDLE, INCOMING_SMS
}
