/*
 * Supplies a current time as a long from the implementation's clock.
 */
package com.selvimex.core.android.util;

public interface TimeSource {
    long now();

}
