/*
 * Checked exception that carries only a message and adds nothing else to Exception.
 */
package com.selvimex.core.android.lookup;

/**
 * A number that must not be looked up.
 */
public class LookupException extends Exception {

	private static final long serialVersionUID = 1L;

	public LookupException(String message) {
		super(message);
	}
}
