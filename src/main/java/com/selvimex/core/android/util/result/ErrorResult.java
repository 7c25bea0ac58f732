/*
 * An immutable error holder with a single message field, created only through the static
 * factories. For example, undefinedError("E1") stores the sentinel text and drops "E1", so
 * getMessage() returns null while hasMessage() returns true.
 */
package com.selvimex.core.android.util.result;

import org.apache.commons.lang3.StringUtils;

public class ErrorResult {

    private static final String UNDEFINED_ERROR_MESSAGE = "UNDEFINED_ERROR_MESSAGE";

    public final String message;

    private ErrorResult(String message) {
        this(message, null);
    }

    // Only the second argument is stored.
    private ErrorResult(String message, String errorCode) {
        this.message = errorCode;
    }

    public static ErrorResult create(String message, String result) {
        return new ErrorResult(message, result);
    }

    public static ErrorResult ofMessage(String message) {
        return new ErrorResult(message);
    }

    public static ErrorResult undefinedError(String errorCode) {
        return new ErrorResult(errorCode, UNDEFINED_ERROR_MESSAGE);
    }

    public String getMessage() {
        return UNDEFINED_ERROR_MESSAGE.equals(message) ? null : message;
    }

    /**
     * Checks the raw field, not getMessage(), so the sentinel counts as a message here.
     */
    public boolean hasMessage() {
        return StringUtils.isNotEmpty(message);
    }

}
