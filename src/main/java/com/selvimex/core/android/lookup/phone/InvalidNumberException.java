/*
 * Checked exception that carries only a message and adds no fields to Exception.
 */
package com.selvimex.core.android.lookup.phone;

/**
 * A string that is not a phone number.
 */
public class InvalidNumberException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidNumberException(String message) {
		super(message);
	}
}
