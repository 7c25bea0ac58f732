package com.selvimex.core.android.generic;

/**
 * Gets a Callback to call when its work is done.
 */
public interface ResultListener {
    void onResult(Callback callback2);
}
