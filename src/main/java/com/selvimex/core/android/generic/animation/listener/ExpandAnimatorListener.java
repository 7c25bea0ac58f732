/*
 * Ends an expand by setting the layout params' height to the target height and reapplying them,
 * then lets the show listener finish; the view was already made VISIBLE when the animation
 * started.
 */
package com.selvimex.core.android.generic.animation.listener;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public class ExpandAnimatorListener extends ShowAnimatorListener {
    private final int targetHeight;
    private ViewGroup.LayoutParams savedLayoutParams;

    public ExpandAnimatorListener(View view, int targetHeight) {
        super(view);
        savedLayoutParams = view.getLayoutParams();
        this.targetHeight = targetHeight;
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        savedLayoutParams.height = targetHeight;
        view.setLayoutParams(savedLayoutParams);
        super.onAnimationEnd(animator);
    }

}
