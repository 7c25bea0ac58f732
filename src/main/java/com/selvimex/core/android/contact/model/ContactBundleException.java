/*
 * Checked exception that carries only a message, so any method throwing it must declare it and its
 * callers must catch or rethrow it.
 */
package com.selvimex.core.android.contact.model;

public class ContactBundleException extends Exception {
    private static final long serialVersionUID = -4225327268763326690L;

    public ContactBundleException(String message) {
        super(message);
    }
}
