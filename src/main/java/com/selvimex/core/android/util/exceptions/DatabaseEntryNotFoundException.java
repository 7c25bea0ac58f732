/*
 * Checked exception, carrying no message, for a database entry not found.
 */
package com.selvimex.core.android.util.exceptions;

public class DatabaseEntryNotFoundException extends Exception {
    private static final long serialVersionUID = 1178903426314555227L;

    public DatabaseEntryNotFoundException() {
    }
}
