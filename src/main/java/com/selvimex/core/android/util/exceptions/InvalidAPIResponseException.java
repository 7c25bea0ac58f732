/*
 * Checked exception for an invalid API response; a detail message must be supplied.
 */
package com.selvimex.core.android.util.exceptions;

public class InvalidAPIResponseException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidAPIResponseException(String detailMessage) {
        super(detailMessage);
    }

}
