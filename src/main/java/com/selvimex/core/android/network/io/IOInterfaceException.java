/*
 * Checked exception wrapping any failure raised while performing an HTTP request.
 */
package com.selvimex.core.android.network.io;

public class IOInterfaceException extends Exception {
	private static final long serialVersionUID = 1L;

	public IOInterfaceException(Exception source) {
		super(source);
	}
}
