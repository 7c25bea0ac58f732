/*
 * Animator listener that sets its view GONE when an animation ends, then defers to the layer
 * listener to drop the hardware layer and run the optional callback.
 */
package com.selvimex.core.android.generic.animation.listener;

import android.animation.Animator;
import android.view.View;

import com.selvimex.core.android.generic.Callback;

public class HideAnimatorListener extends LayerAnimatorListener {
    public HideAnimatorListener(View view, Callback callback) {
        super(view, callback);
    }

    public HideAnimatorListener(View view, Callback callback, boolean enableHardwareLayer) {
        super(view, callback, enableHardwareLayer);
    }

    /**
     * No callback; the hardware layer stays enabled by default.
     */
    public HideAnimatorListener(View view) {
        super(view, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }
}
