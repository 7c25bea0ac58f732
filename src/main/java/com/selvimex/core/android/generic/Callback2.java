package com.selvimex.core.android.generic;

/**
 * Completion signal with no result.
 */
public interface Callback2 {
    void onDone();
}
