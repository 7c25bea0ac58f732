/*
 * Builds TranslateAnimations that move only vertically, by fractions of the view's own height.
 */
package com.selvimex.core.android.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of a panel that opens downwards from its top edge; callers set the duration.
 */
public class AnimationFactory {

    public static Animation createShowAnimation() {
        // Goes from one full height above (-1) to its place (0), so the panel slides in downwards.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
    }

    public static Animation createHideAnimation() {
        // Goes from its place (0) to one height above (-1), so the panel slides back up out of
        // sight.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
    }
}
