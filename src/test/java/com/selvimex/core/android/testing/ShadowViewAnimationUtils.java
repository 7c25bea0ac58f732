/*
 * Takes over createCircularReveal and returns a ValueAnimator that runs between the two radii.
 */
package com.selvimex.core.android.testing;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's difference, not the app's: a circular reveal runs on the device's render thread, which
 * Robolectric lacks, so it never ends there. Here it runs as a plain animator over the same radii and time,
 * so its listeners hear its start and end as on a device (robolectric.properties).
 */
@Implements(ViewAnimationUtils.class)
public class ShadowViewAnimationUtils {

    @Implementation
    protected static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        // The view and the center go unused; duration, interpolator and listeners come from the
        // caller's own calls on the returned animator.
        return ValueAnimator.ofFloat(startRadius, endRadius);
    }
}
