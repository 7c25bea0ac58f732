/*
 * Four constants with no fields or behavior of their own.
 */
package com.selvimex.core.android.lookup;

/**
 * What a lookup was started for.
 */
public enum CallType {
	INCOMING, OUTGOING, IDLE, SMS
}
