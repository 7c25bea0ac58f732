/*
 * Shows or fades out the characters-left counter together with its divider, and makes the
 * counter's text color pulse toward a highlight color. The counter view drives it through its
 * listener: running out of required characters hides both views, and getting them back shows them
 * again. Any text edit, and hiding the counter, stops the pulse. Each visibility change is passed
 * on to an optional VisibilityListener, so a caller can treat a hidden counter as text that is
 * long enough.
 */
package com.selvimex.core.android.writereview;

import com.selvimex.core.android.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Property;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.callback.AnimationCallback;
import com.selvimex.core.android.generic.visibility.FadeVisibilityController;
import com.selvimex.core.android.util.animation.AnimatorUtils;
import com.selvimex.core.android.widget.CharLeftView;

import app.resources.IntegerResources;

/**
 * Controller for the character left view.
 * <p/>
 * Handles combined visibility of the character left view and the accompanying divider view.
 * Also responsible for blinking functionality for the case when a user tries to go to the next screen without writing a review.
 */
public class CharLeftAnimator extends FadeVisibilityController implements CharLeftView.CharLeftListener {

    private final CharLeftView charLeftView;
    private final View dividerView;
    private final int animDuration;

    /**
     * Read once from resources in the constructor and used as the end color of every blink.
     */
    public final int blinkColor;
    /**
     * Kept so that a startBlink call while a blink is running is ignored, and so that stopBlink
     * can cancel it.
     */
    private ObjectAnimator blinkAnimator;

    private VisibilityListener visibilityListener;

    /**
     * Wraps getCurrentTextColor and setTextColor as a Property, so ObjectAnimator can animate the
     * counter's color as an int without reflection.
     */
    final Property<TextView, Integer> textColorProperty = new Property<TextView, Integer>(int.class, "textColor") {
        @Override
        public Integer get(TextView textView) {
            return textView.getCurrentTextColor();
        }

        @Override
        public void set(TextView textView, Integer integer) {
            textView.setTextColor(integer);
        }
    };

    public CharLeftAnimator(Context context, Bundle savedState, View charLeftView, View dividerView) {
        super(context, savedState);

        this.dividerView = dividerView;
        this.charLeftView = (CharLeftView) charLeftView;
        this.charLeftView.setListener(this);
        // The counter starts out shown, which the write-review screen reads as text that is still
        // too short.
        this.visible = true;

        Resources resources = CoreApplication.getInstance().getResources();
        this.animDuration = resources.getInteger(IntegerResources.medium_anim_duration);
        this.blinkColor = resources.getColor(R.color.review_blink_color);
    }

    @Override
    public void setVisible(boolean visible) {
        // super runs before the listener is told. The listener is called on every call, including
        // calls that repeat the current state.
        super.setVisible(visible);
        if (visibilityListener != null)
            visibilityListener.onVisibilityChange(visible);
    }

    @Override
    protected void animateHide(AnimationCallback callback) {
        currentAnimator = new AnimatorSet();

        ObjectAnimator aScale = createFadeAnimator(charLeftView, 1, animDuration, callback);
        ObjectAnimator aMove = createFadeAnimator(dividerView, 1, animDuration, callback);
        ((AnimatorSet) currentAnimator).play(aScale).with(aMove);
        currentAnimator.start();
    }

    @Override
    protected void animateShow(AnimationCallback callback) {
        currentAnimator = new AnimatorSet();

        ObjectAnimator aScale = createFadeAnimator(charLeftView, 2, animDuration, callback);
        ObjectAnimator aMove = createFadeAnimator(dividerView, 2, animDuration, callback);
        ((AnimatorSet) currentAnimator).play(aScale).with(aMove);
        currentAnimator.start();
    }

    /**
     * @return Whether the char left view is shown to the user, which is the case while the review text is still too short.
     */
    public boolean isShown() {
        return visible;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void startBlink() {
        // Repeated requests are ignored while a blink runs; otherwise originalColor would be
        // captured mid-blink and the wrong color restored.
        if (blinkAnimator != null && blinkAnimator.isRunning())
            return;

        // Captured before the animation changes the color, so the end listener can put it back.
        final int originalColor = charLeftView.getCurrentTextColor();
        // With one value and a Property that has a getter, the animation runs from the current
        // color to blinkColor. ArgbEvaluator blends each channel separately instead of
        // interpolating the packed int.
        blinkAnimator = ObjectAnimator.ofInt(charLeftView, textColorProperty, blinkColor);
        blinkAnimator.setEvaluator(new ArgbEvaluator());
        AnimatorUtils.applyPulse(blinkAnimator, true);
        blinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // This also runs after a cancel, so stopBlink restores the original color too.
                charLeftView.setTextColor(originalColor);
            }
        });
        blinkAnimator.start();
    }

    public void stopBlink() {
        if (blinkAnimator != null && blinkAnimator.isRunning())
            blinkAnimator.cancel();
    }

    @Override
    public void onCharsExhausted() {
        // Stopping first restores the counter's color before it fades out.
        stopBlink();
        setVisible(false);
    }

    @Override
    public void onCharsAvailable() {
        setVisible(true);
    }

    @Override
    public void onTextChanged() {
        // Any edit ends a running blink and restores the counter color.
        stopBlink();
    }

    public interface VisibilityListener {
        void onVisibilityChange(boolean isVisible);
    }

}
