/*
 * Null-aware string equality.
 */
package com.selvimex.core.android.util;

public class StringHelper {

    /** True when both are null or both hold the same text. */
    public static boolean areEqual(String a, String b) {
        // Testing a first avoids calling equals on null.
        return a == null ? b == null : a.equals(b);
    }
}
