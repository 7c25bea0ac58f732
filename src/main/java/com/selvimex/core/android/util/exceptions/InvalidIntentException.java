/*
 * Checked exception, carrying no message, for an invalid intent.
 */
package com.selvimex.core.android.util.exceptions;

public class InvalidIntentException extends Exception {
    private static final long serialVersionUID = -6558367756620011037L;

    public InvalidIntentException() {
    }
}
