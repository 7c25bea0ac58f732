/*
 * Checked exception, carrying no message, for an invalid resource.
 */
package com.selvimex.core.android.util.exceptions;

public class InvalidResourceException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidResourceException() {
    }
}
