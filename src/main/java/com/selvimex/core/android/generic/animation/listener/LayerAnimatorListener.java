/*
 * Base animator listener that gives its view a hardware layer for the duration of an animation and
 * runs an optional callback at the end; the show and hide subclasses add visibility changes around
 * these steps.
 */
package com.selvimex.core.android.generic.animation.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.selvimex.core.android.generic.Callback;

public class LayerAnimatorListener extends AnimatorListenerAdapter {
    final View view;
    final Callback callback;
    final boolean hardwareLayer;

    public LayerAnimatorListener(View view, Callback callback) {
        // The two-argument form always enables the hardware layer.
        this(view, callback, true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (hardwareLayer) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // A null callback is allowed and is simply skipped.
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (hardwareLayer) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public LayerAnimatorListener(View view, Callback callback, boolean enableHardwareLayer) {
        this.view = view;
        this.callback = callback;
        this.hardwareLayer = enableHardwareLayer;
    }
}
