/*
 * Wraps the review's RatingBar: it tracks whether a rating has been set at all, and pulses a
 * tinted color filter over the stars to ask for one. Until the bar reports a change, getRating
 * returns -1, the same value that isValidRating rejects and setRating ignores. Touching the bar
 * stops any flash. Each reported change of one star or more notifies the optional
 * RatingChangeListener.
 */
package com.selvimex.core.android.writereview;

import com.selvimex.core.android.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RatingBar;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.animation.AnimatorUtils;

import app.resources.ResourceIds;

public class RatingController {

    private final RatingBar ratingBar;
    public final int highlightColor;

    /**
     * False until the bar's change listener fires; nothing sets it back to false.
     */
    private boolean hasRating;

    private RatingChangeListener changeListener;
    private ValueAnimator flashAnimator;

    public RatingController(View reviewRoot) {
        Resources resources = CoreApplication.getInstance().getResources();

        this.ratingBar = (RatingBar) reviewRoot.findViewById(ResourceIds.write_review_rating_bar);
        this.hasRating = false;
        this.highlightColor = resources.getColor(R.color.review_blink_color);

        bindListeners();
    }

    /**
     * Scales only the alpha channel. For an opaque color (alpha 255) and an alpha of 0.5,
     * Math.round(127.5) gives 128, while red, green and blue stay the same.
     */
    private int withAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int startAlpha = Color.alpha(color);
        int targetAlpha = Math.round(startAlpha * alpha);

        return Color.argb(targetAlpha, red, green, blue);
    }

    private void bindListeners() {
        ratingBar.setOnTouchListener((v, event) -> {
            stopFlash();
            // Returning false leaves the touch unconsumed, so the bar still changes its rating.
            return false;
        });

        ratingBar.setOnRatingBarChangeListener((parentRatingBar, rating, fromUser) -> {
            // fromUser is not checked, so a change reported for a programmatic setRating also
            // marks a rating as present.
            hasRating = true;

            // A rating needs to be present: disallow zero stars and set it to 1 star instead.
            if (rating < 1)
                parentRatingBar.setRating(1);
            else if (changeListener != null)
                changeListener.onRatingSelected();
        });
    }

    public int getRating() {
        // The cast drops fractional stars; for example, 3.5 becomes 3.
        if (hasRating)
            return (int) ratingBar.getRating();
        else
            return -1;
    }

    public void setChangeListener(RatingChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setRating(int rating) {
        if (rating != -1)
            ratingBar.setRating(rating);
    }

    public void startFlash() {
        final LayerDrawable ratingDrawable = (LayerDrawable) ratingBar.getProgressDrawable();

        if (flashAnimator != null && flashAnimator.isRunning())
            return;

        // A bare animator from 0 to 1 with no target. The update listener maps each fraction onto
        // the highlight color's alpha.
        flashAnimator = ObjectAnimator.ofFloat(0f, 1f);

        flashAnimator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            // At fraction 0 the filter is removed rather than applied fully transparent.
            if (fraction == 0)
                ratingDrawable.clearColorFilter();
            else
                ratingDrawable.setColorFilter(withAlpha(highlightColor, fraction), PorterDuff.Mode.SRC_ATOP);
        });

        AnimatorUtils.applyPulse(flashAnimator, true);
        flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This also runs after stopFlash cancels the animation, so the stars lose the tint
                // in that case as well.
                ratingDrawable.clearColorFilter();
            }
        });
        flashAnimator.start();
    }

    public void stopFlash() {
        if (flashAnimator != null && flashAnimator.isRunning())
            flashAnimator.cancel();
    }

    public static boolean isValidRating(int rating) {
        return rating != -1;
    }

    /**
     * Callback fired when the user interacts with the rating controller and in effect marks it as a valid rating.
     */
    public interface RatingChangeListener {
        void onRatingSelected();
    }

}
