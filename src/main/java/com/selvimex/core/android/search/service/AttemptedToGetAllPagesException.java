/*
 * Checked exception type that adds nothing to Exception except a serial version.
 */
package com.selvimex.core.android.search.service;

public class AttemptedToGetAllPagesException extends Exception {

	private static final long serialVersionUID = 1L;

}
