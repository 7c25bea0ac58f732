/*
 * Error subclass that carries only a message, so callers need not declare or catch it.
 */
package com.selvimex.core.android.map.myvr;

public class MapCommandError extends Error {

    private static final long serialVersionUID = 5385572448012671582L;

    public MapCommandError(String message) {
        super(message);
    }
}
