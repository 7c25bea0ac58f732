/*
 * Checked exception with no message, signalling that the call state data is incomplete.
 */
package com.selvimex.core.android.lookup.calllog;

/**
 * The states collected so far don't yet make up whole calls.
 */
public class IdentificationException extends Exception {

    private static final long serialVersionUID = 1L;
}
