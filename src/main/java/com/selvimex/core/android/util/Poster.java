/*
 * Hands a Runnable to whatever runner an implementation chooses.
 */
package com.selvimex.core.android.util;

public interface Poster {

    void post(Runnable runnable);

}
