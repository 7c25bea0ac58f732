package com.selvimex.core.android.proposition.error;

/**
 * Signals that the server answered with HTTP 409 (conflict).
 */
public class ConflictException extends Throwable {
}
