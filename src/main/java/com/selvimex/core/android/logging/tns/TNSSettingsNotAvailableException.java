package com.selvimex.core.android.logging.tns;

/**
 * Exception thrown when the required settings for TNS logging are not available.
 */
public class TNSSettingsNotAvailableException extends Exception {
	/**
	 * Only the type matters to callers; the exception carries no message or cause.
	 */
	private static final long serialVersionUID = 1L;
}
