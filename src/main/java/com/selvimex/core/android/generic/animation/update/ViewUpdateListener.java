/*
 * Abstract base for animator update listeners that act on one view, held in a package-visible
 * field for subclasses.
 */
package com.selvimex.core.android.generic.animation.update;

import android.animation.ValueAnimator;
import android.view.View;

public abstract class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    public ViewUpdateListener(View view) {
        this.view = view;
    }
}
