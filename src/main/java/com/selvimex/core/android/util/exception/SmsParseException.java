/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.selvimex.core.android.util.exception;

/**
 * An SMS broadcast whose messages or sender can't be read.
 */
public class SmsParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public SmsParseException(String message) {
		super(message);
	}
}
