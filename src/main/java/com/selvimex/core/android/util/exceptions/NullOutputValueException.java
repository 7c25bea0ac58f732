/*
 * Checked exception, carrying no message, for a null output value.
 */
package com.selvimex.core.android.util.exceptions;

public class NullOutputValueException extends Exception {
    private static final long serialVersionUID = 1135945326314555227L;

    public NullOutputValueException() {
    }
}
