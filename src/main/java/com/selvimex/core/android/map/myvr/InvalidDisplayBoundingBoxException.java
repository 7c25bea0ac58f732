/*
 * Declares a checked exception whose only member is a fixed serial version.
 */
package com.selvimex.core.android.map.myvr;

public class InvalidDisplayBoundingBoxException extends Exception {

    private static final long serialVersionUID = 1L;

}
