/*
 * Animator listener that makes its view VISIBLE when an animation starts and otherwise keeps the
 * layer listener's behaviour, so the view gets a hardware layer on start and loses it at the end.
 */
package com.selvimex.core.android.generic.animation.listener;

import android.animation.Animator;
import android.view.View;

import com.selvimex.core.android.generic.Callback;

public class ShowAnimatorListener extends LayerAnimatorListener {
    public ShowAnimatorListener(View view, Callback callback) {
        super(view, callback);
    }

    public ShowAnimatorListener(View view, Callback callback, boolean enableHardwareLayer) {
        super(view, callback, enableHardwareLayer);
    }

    public ShowAnimatorListener(View view) {
        super(view, null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Runs after super, so the layer type is set before the view becomes visible.
        view.setVisibility(View.VISIBLE);
    }
}
