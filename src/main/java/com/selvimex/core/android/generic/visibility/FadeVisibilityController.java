package com.selvimex.core.android.generic.visibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvimex.core.android.generic.callback.AnimationCallback;

/**
 * Base class that provides functionality to show/hide components using fade in/out.
 **/
public abstract class FadeVisibilityController extends EventBusController {
    protected boolean visible;
    private Bundle savedState;
    protected Animator currentAnimator;

    protected FadeVisibilityController(Context context, Bundle bundle) {
        super(context);
        this.savedState = bundle;
    }

    private String getStateKey() {
        // The key depends on the runtime class, so controllers of different subclasses sharing one
        // Bundle do not overwrite each other.
        return getClass().getName() + "_VISIBLE";
    }

    private boolean restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // Goes through setVisible, so the restore animates like any other change and is
            // skipped if the value already matches.
            setVisible(savedInstanceState.getBoolean(getStateKey()));
            return true;
        }
        return false;
    }

    private void addHideListener(ObjectAnimator animator, final View toAnimate, final boolean makeInvisible, final AnimationCallback callback) {
        // On completion, hide view
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final int visibility;
                if (makeInvisible) {
                    // Keep layout but make not drawn
                    visibility = View.INVISIBLE;
                } else {
                    // Hide completely, not part of the layout
                    visibility = View.GONE;
                }
                // Alpha is reset to 1 once the view is hidden, so a later show does not start
                // transparent.
                toAnimate.setAlpha(1);
                toAnimate.setVisibility(visibility);
                if(callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    private void addShowListener(ObjectAnimator animator, final View toAnimate, final AnimationCallback callback) {
        // On start, show view
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set on start rather than at the end, otherwise the fade-in would not be visible.
                toAnimate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also triggers onAnimationEnd, so the callback runs even when a newer
                // change interrupts this one.
                if(callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Set the visibility of the view. {@code visible} decides if they should be hidden or made visible.
     * Calling with the same value as previous {@link #setVisible(boolean) call} does nothing.
     *
     * @param visible if false, hide the views, otherwise show them.
     */
    public void setVisible(boolean visible) {
        setVisibleAnimated(visible, null);
    }

    /**
     * Show/hide and be notified when the animation is done.
     */
    public void setVisibleAnimated(boolean visible, AnimationCallback callback) {
        // Prevent changing visibility state to same
        if (this.visible == visible) {
            return;
        }

        // The flag is updated before cancelling, so any end callbacks from the cancelled animation
        // already see the new state.
        this.visible = visible;

        // Cancelling fires the old animator's end listeners, which apply its final visibility
        // before the new animation starts.
        cancelRunningAnimation();

        onVisibilityChanged(visible);

        if (visible) {
            animateShow(callback);
        } else {
            animateHide(callback);
        }
    }

    /**
     * Create an animator that fade in/out the {@code viewToAnimate}.
     *
     * @param viewToAnimate to fade in/out
     * @param animationType 0 fades out and leaves the view INVISIBLE, 1 fades out and leaves it GONE, 2 fades in.
     * @param durationMillis of the animation.
     * @return alpha property animator used for animation.
     */
    protected ObjectAnimator createFadeAnimator(final View viewToAnimate, int animationType, int durationMillis, final AnimationCallback callback) {
        // Starts from the current alpha, so a fade that interrupts another one does not jump.
        // A hidden view starts a fade-in from 0, since its alpha was reset to 1 when it was hidden.
        float startAlpha = (animationType == 2 && viewToAnimate.getVisibility() != View.VISIBLE) ? 0 : viewToAnimate.getAlpha();
        ObjectAnimator anim = ObjectAnimator.ofFloat(viewToAnimate, "alpha", startAlpha, animationType == 2 ? 1 : 0);
        anim.setDuration(durationMillis);
        switch (animationType) {
            case 0:
                addHideListener(anim, viewToAnimate, true, callback);
                break;
            case 1:
                addHideListener(anim, viewToAnimate, false, callback);
                break;
            case 2:
                addShowListener(anim, viewToAnimate, callback);
                break;
        }
        return anim;
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the flag is saved; the view's visibility is rebuilt through setVisible when the
        // state is restored.
        savedInstanceState.putBoolean(getStateKey(), this.visible);
    }

    @Override public void onStart() {
        super.onStart();

        if (savedState != null) {
            // Runs in onStart, after subclasses have built their views, rather than in the
            // constructor.
            restoreState(savedState);

            // Only replay state once
            savedState = null;
        }
    }

    /**
     * Stop any currently running animation.
     */
    protected void cancelRunningAnimation() {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
    }

    protected void onVisibilityChanged(boolean visible) {
        // default impl does nothing. Override in sub
    }

    protected abstract void animateHide(AnimationCallback callback);

    protected abstract void animateShow(AnimationCallback callback);
}
