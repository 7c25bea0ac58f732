/*
 * Ends a collapse by writing height 0 into the view's layout params and reapplying them, then
 * hands over to the hide listener, which sets the view GONE.
 */
package com.selvimex.core.android.generic.animation.listener;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public class CollapseAnimatorListener extends HideAnimatorListener {
    private ViewGroup.LayoutParams savedLayoutParams;

    public CollapseAnimatorListener(View view) {
        super(view);
        savedLayoutParams = view.getLayoutParams();
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        savedLayoutParams.height = 0;
        view.setLayoutParams(savedLayoutParams);
        super.onAnimationEnd(animator);
    }

}
