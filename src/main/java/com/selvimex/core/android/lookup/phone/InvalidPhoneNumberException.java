/*
 * Checked exception with no state of its own, so callers must catch or declare it.
 */
package com.selvimex.core.android.lookup.phone;

public class InvalidPhoneNumberException extends Exception {

	private static final long serialVersionUID = 1L;

}
