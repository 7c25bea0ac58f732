/*
 * Returns String.hashCode() of the argument, or 0 when it is null.
 */
package com.selvimex.core.android.search.ui;

public class StringHashes {
    public static int hashOf(String string) {
        return hashOrZero(string);
    }

    private static int hashOrZero(String string) {
        return string != null ? string.hashCode() : 0;
    }
}
