/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.selvimex.core.android.util.validation;

/**
 * Data that fails a check before it is shown or saved.
 */
public class ValidationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}
}
