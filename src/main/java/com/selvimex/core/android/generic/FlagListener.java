/*
 * Callback that receives the new boolean value when a flag changes.
 */
package com.selvimex.core.android.generic;

public interface FlagListener {
    void onStateChanged(boolean flagState);
}
