/*
 * Dismisses an intro overlay view once: newer Android versions use a shrinking circular reveal and
 * older ones a fade-out. The visible flag is the single gate. It starts from the constructor
 * argument and is cleared before the first animation starts, so later show or showDelayed calls do
 * nothing. show starts the animation with a short start delay. showDelayed waits for a
 * resource-defined delay on the view's message queue, then starts it without one.
 */
package com.selvimex.core.android.map.support;

import com.selvimex.core.android.R;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.animation.listener.HideAnimatorListener;
import com.selvimex.core.android.search.ui.ElevationHelper;
import com.selvimex.core.android.util.ScreenUtils;
import com.selvimex.core.android.util.animation.AnimatorUtils;

import app.resources.IntegerResources;
import app.resources.ResourceIds;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.view.ViewAnimationUtils;

public class IntroRevealAnimator {

    private final View view;
    private boolean visible;

    public IntroRevealAnimator(View view, boolean visible) {

        ElevationHelper.applyIntroScreenElevation(view);

        this.view = view;
        this.visible = visible;
        // A view created as hidden is left untouched, and runAnimation will then never animate it.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private Animator createAnimator() {
        // From API 21 a circular reveal shrinks the overlay; older versions fade it out instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createRevealAnimator();
        } else {
            return createFallbackAnimator();
        }
    }

    private Animator createFallbackAnimator() {
        final ObjectAnimator animator =
            AnimatorUtils.fadeOutWithFlag(view, AnimatorUtils.durationOf(AnimatorUtils.AnimDuration.VERY_SLOW), null, false);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        return animator;
    }

    private Animator createRevealAnimator() {
        final View revealView = view.findViewById(ResourceIds.intro_reveal_anim_view);
        final Context context = CoreApplication.getAppContext();
        final Resources res = context.getResources();

        // The circle's centre sits an offset in from the view's right edge, and below the status
        // bar plus a top offset; both offsets come from dimension resources.
        final int startX = view.getRight() - res.getDimensionPixelSize(R.dimen.intro_anim_right_offset);

        final int startY = res.getDimensionPixelSize(R.dimen.intro_anim_top_offset)
            + ScreenUtils.getStatusBarHeight(context);

        // The start radius is the diagonal of the reveal view, so the circle covers the whole view
        // from any centre inside it. For example, 1080 by 1920 px gives about 2202 px, shrinking
        // to 0.
        final int startRadius = (int) Math.hypot(revealView.getWidth(), revealView.getHeight());
        final Animator animator = ViewAnimationUtils.createCircularReveal(revealView, startX, startY, startRadius, 0f);

        // Inside this branch the API level is at least 21, so this flag is always true here.
        final boolean needsHardwareLayer = Build.VERSION.SDK_INT > 17;
        animator.addListener(new HideAnimatorListener(view, null, needsHardwareLayer));
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(AnimatorUtils.durationOf(AnimatorUtils.AnimDuration.VERY_SLOW));
        return animator;
    }

    public void show() {
        runAnimation(true);
    }

    public void showDelayed() {
        final Resources res = view.getContext().getResources();
        final int delay = res.getInteger(IntegerResources.intro_anim_delay);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {

                runAnimation(false);
            }
        }, delay);
    }

    protected void runAnimation(boolean startDelay) {

        if (!visible) {
            return;
        }
        // Cleared before animating, so a second call during the animation does not start another.
        visible = false;
        final Animator animator = createAnimator();

        if (startDelay) {
            // The 200 ms start delay applies only to show(), because showDelayed has already
            // waited.
            animator.setStartDelay(200);
        }

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
}
