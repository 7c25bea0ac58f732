/*
 * AnimatedOverlayController and BaseListViewFragment call onDone when their step ends.
 */
package com.selvimex.core.android.generic;

/**
 * Completion signal with no result.
 */
public interface Callback {
    void onDone();
}
