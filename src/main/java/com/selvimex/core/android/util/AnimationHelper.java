/*
 * Only static factories; each call returns a new Animation, so one caller's duration or listener
 * never reaches another.
 */
package com.selvimex.core.android.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * View animations shared by panels; callers set the duration.
 */
public class AnimationHelper {

    /** Folds a view up to its top edge. */
    public static Animation createCollapseAnimation() {
        // Y scales from 1 to 0 about the view's top-left corner, while x stays at 1.
        return new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
    }
}
