package com.selvimex.core.android.generic;

/**
 * Gets a Callback2 to call when its work is done.
 */
public interface ResultListener {
    void onResult(Callback2 callback2);
}
