/*
 * Tests whether a float lies strictly within 1e-7 of zero.
 */
package com.selvimex.core.android.util;

public class FloatUtils {

    public static boolean isNearZero(float f) {
        return Math.abs(f) < 1e-7;
    }
}
