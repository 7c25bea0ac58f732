/*
 * Checked exception that carries only a message, with no cause attached.
 */
package com.selvimex.core.android.emma;

public class EmmaSaveException extends Exception {

	private static final long serialVersionUID = 1L;

	public EmmaSaveException(String msg) {
		super(msg);
	}
}
