/*
 * Checked exception signalling that no matching request was found.
 */
package com.selvimex.core.android.network;

public class RequestNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
}
