/*
 * Checked exception for Emma document read and merge failures, carrying only a message.
 */
package com.selvimex.core.android.emma;

public class EmmaParsingException extends Exception {

	private static final long serialVersionUID = 1L;

	public EmmaParsingException(String msg) {
		super(msg);
	}
}
