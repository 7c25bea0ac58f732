/*
 * Resizes its view on each animation update by writing the animated value into the layout params'
 * height and reapplying them.
 */
package com.selvimex.core.android.generic.animation.update;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightUpdateListener extends ViewUpdateListener {
    private final ViewGroup.LayoutParams layoutParams;

    public HeightUpdateListener(View view) {
        super(view);
        layoutParams = view.getLayoutParams();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Needs an int animator such as ValueAnimator.ofInt; other value types fail this cast.
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }

}
