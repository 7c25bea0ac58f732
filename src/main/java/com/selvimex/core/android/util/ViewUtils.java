/*
 * Wraps ViewTreeObserver.removeOnGlobalLayoutListener in a static helper that takes the observer
 * and the listener.
 */
package com.selvimex.core.android.util;

import android.view.ViewTreeObserver;

public class ViewUtils {

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
