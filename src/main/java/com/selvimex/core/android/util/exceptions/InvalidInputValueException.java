/*
 * Checked exception for an invalid input value, created with or without a detail message.
 */
package com.selvimex.core.android.util.exceptions;

public class InvalidInputValueException extends Exception {
    private static final long serialVersionUID = -8586842225472642891L;

    public InvalidInputValueException( String detailMessage ) {
        super( detailMessage );
    }

    public InvalidInputValueException() {
    }
}
