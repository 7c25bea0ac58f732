/*
 * Checked exception that carries only a detail message, with a fixed serial version.
 */
package com.selvimex.core.android.search.service;

public class NoSearchServiceResultException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoSearchServiceResultException(final String detailMessage) {
        super(detailMessage);
    }
}
