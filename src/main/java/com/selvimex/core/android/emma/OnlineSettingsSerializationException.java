/*
 * Checked exception that parseRevision throws when Jackson fails to update the settings object.
 */
package com.selvimex.core.android.emma;

public class OnlineSettingsSerializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public OnlineSettingsSerializationException(String msg) {
		super(msg);
	}
}
