package com.selvimex.core.android.generic.animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvimex.core.android.generic.animation.listener.CollapseAnimatorListener;
import com.selvimex.core.android.generic.animation.listener.ExpandAnimatorListener;
import com.selvimex.core.android.generic.animation.update.HeightUpdateListener;
import com.selvimex.core.android.util.animation.AnimatorUtils;

/**
 * Helper to provide animations.
 * 
 */
public class ViewAnimations {

    /**
     * Get a color with adjusted alpha.
     * 
     * @param color       in argb-format
     * @param alpha       amount of 8-bit alpha of the color to keep. 0f is transparent and 1f is fully opaque.
     * @return color with adjusted alpha
     */
    private static int withAlpha(int color, float alpha) {
        // Scales the existing alpha rather than replacing it; e.g. alpha 200 at 0.5 gives 100.
        return Color.argb(Math.round(Color.alpha(color) * alpha), 
                Color.red(color), 
                Color.green(color), 
                Color.blue(color));
    }

    /**
     * Create an animator that changes the color of a drawable by a color filter.
     * 
     * @param imageView to animate
     * @param color to fade to
     * @return animator
     */
    public static ValueAnimator createColorFilterAnimator(final ImageView imageView, final int color) {
        // Animates 0 to 1 as the alpha fraction of the filter color, so the tint fades in over the
        // image.
        ValueAnimator anim = ObjectAnimator.ofFloat(0f, 1f);
        anim.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int newColor = withAlpha(color, (Float) valueAnimator.getAnimatedValue());
                imageView.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            }
        });

        AnimatorUtils.applyPulse(anim, false);
        
        return anim;
    }

    /**
     * Create an animator that changes the textColor of a TextView from existing color to given color.
     * 
     * @param textView
     * @param color to fade to
     * @param durationMillis of the animation.
     * @return animator
     */
    public static ValueAnimator createTextColorAnimator(TextView textView, int color, int durationMillis) {
        // ArgbEvaluator blends the colors per channel. Plain int interpolation would pass through
        // unrelated colors.
        ValueAnimator anim = ObjectAnimator.ofInt(textView, textColorProperty, color);
        anim.setEvaluator(new ArgbEvaluator());

        anim.setDuration(durationMillis);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        
        return anim;
    }

    /**
     * Create an animation for expanding the target view to {@code targetHeight}.
     *
     * @param view to expand
     * @param targetHeight target height
     */
    public static ValueAnimator createExpandAnimator(View view, int targetHeight) {
        int startHeight;
        // A visible view resumes from its current layout height, so a collapse that was cut short
        // continues smoothly.
        if (view.getVisibility() != View.GONE) {
            // Start from last height
            startHeight = view.getLayoutParams().height;
        } else {
            // Start from zero height
            view.getLayoutParams().height = 0;
            // The height of 0 only takes effect once the params are set again.
            view.setLayoutParams(view.getLayoutParams());
            startHeight = 0;
        }

        // Animate from start height to full height
        final ValueAnimator anim = ValueAnimator.ofInt(startHeight, targetHeight);

        applyDefaults(anim, view);
        // The listener makes the view VISIBLE on start and applies the exact target height at the
        // end.
        anim.addListener(new ExpandAnimatorListener(view, targetHeight));

        return anim;
    }

    /**
     * Create an animation for collapsing the view to height 0. On completion the
     * view is set to GONE.
     *
     * @param view to collapse
     * @param currentHeight {@code view}s current height.
     */
    public static ValueAnimator createCollapseAnimator(View view, int currentHeight) {
        // Animate from current height to zero
        final ValueAnimator anim = ValueAnimator.ofInt(currentHeight, 0);

        applyDefaults(anim, view);
        // The listener makes the view GONE at the end and leaves its height at 0, so a later
        // expand starts from zero.
        anim.addListener(new CollapseAnimatorListener(view));

        return anim;
    }

    // Common configuration for expand/collapse animation
    private static void applyDefaults(ValueAnimator anim, View view) {
        anim.addUpdateListener(new HeightUpdateListener(view));
        // Expand and collapse always run for 150 ms.
        anim.setDuration(150);
    }

    /**
     * Lets an ObjectAnimator drive setTextColor without reflection on a "textColor" setter.
     */
    static final Property<TextView, Integer> textColorProperty = new Property<TextView, Integer>(Integer.TYPE, "textColor") {
        @Override
        public Integer get(TextView textView) {
            return textView.getCurrentTextColor();
        }

        @Override
        public void set(TextView textView, Integer value) {
            textView.setTextColor(value);
        }
    };
    
}
