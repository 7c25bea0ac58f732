/*
 * Toggles a content view open and closed when a header view is clicked, using prebuilt animator
 * sets that fade and resize the content. The constructor measures the content once and builds all
 * four sets from that height, so later size changes of the content are not picked up. setExpanded
 * chooses between the animated sets and the zero-duration sets; the animated ones are guarded by
 * the animating flag, which their listeners clear on end. The ExpansionListener and the subclass
 * hooks hear only about animated transitions.
 */
package com.selvimex.core.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.selvimex.core.android.generic.animation.ViewAnimations;
import com.selvimex.core.android.util.animation.AnimatorUtils;

public class ExpandCollapseController {
    private boolean expanded;
    private ExpansionListener listener;
    private boolean animating;
    AnimatorSet expandAnimator;
    AnimatorSet collapseAnimator;
    AnimatorSet instantExpandAnimator;
    AnimatorSet instantCollapseAnimator;
    protected View header;
    private View content;

    public ExpandCollapseController(View headerView, View contentView) {
        header = headerView;
        content = contentView;
        initAnimators();
    }

    private void expandInstantly() {
        instantExpandAnimator.start();
        onExpandInstant();
    }

    protected void onExpandInstant() {
        throw null;
    }

    private void collapseInstantly() {
        instantCollapseAnimator.start();
        onCollapseInstant();
    }

    protected void onCollapseInstant() {
        throw null;
    }

    private AnimatorSet buildCollapseAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = AnimatorUtils.fadeOutNotifyEnd(content, 100, null);
        // A collapse fades the content out over 100 ms first and only then shrinks it, the reverse
        // of the expand order.
        animatorSet.playSequentially(objectAnimator, ViewAnimations.createCollapseAnimator(content, content.getMeasuredHeight()));
        return animatorSet;
    }

    private AnimatorSet buildExpandAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = AnimatorUtils.fadeInNotifyEnd(content, 100, null);
        // An expand grows the content to its measured height first and fades it in afterwards, so
        // the fade plays at full size.
        animatorSet.playSequentially(ViewAnimations.createExpandAnimator(content, content.getMeasuredHeight()), objectAnimator);
        return animatorSet;
    }

    private void initAnimators() {
    	// Measuring with zero specs (MeasureSpec UNSPECIFIED) gives the content's natural height,
    	// which the animator builders read. This must happen before any set is built.
    	content.measure(0, 0);
        // Content starts fully transparent, matching the starting point of the expand fade.
        content.setAlpha(0.0f);
        setupExpandAnimator();
        setupInstantExpand();
        setupCollapseAnimator();
        setupInstantCollapse();
        header.setOnClickListener(clickListener);
    }

    private void setupCollapseAnimator() {
        collapseAnimator = buildCollapseAnimator();
        collapseAnimator.addListener(collapseListener);
    }

    private void setupInstantCollapse() {
        instantCollapseAnimator = buildCollapseAnimator();
        // Same sequence as the animated collapse, but every child duration is set to 0 and no
        // listener is attached, so it neither clears animating nor notifies.
        instantCollapseAnimator.setDuration(0L);
    }

    private void setupExpandAnimator() {
        expandAnimator = buildExpandAnimator();
        expandAnimator.addListener(expandListener);
    }

    private void setupInstantExpand() {
        instantExpandAnimator = buildExpandAnimator();
        instantExpandAnimator.setDuration(0L);
    }

    private void notifyListener(boolean expanded) {
        if(listener != null) {
            listener.onExpansionChanged(expanded);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void clearListener() {
        listener = null;
    }

    public void setExpanded(boolean expanded, boolean animated) {
        if(animated) {
            // While an animated change runs, further animated requests are dropped entirely and
            // the expanded flag is left as it was, so a rapid second header click has no effect.
            if (!animating) {
                this.expanded = expanded;
                animating = true;
                if(expanded) {
                    if(!isRunning(expandAnimator)) expandAnimator.start();
                }
                else collapseAnimator.start();
            }
        } else {
            // Instant changes skip the animating guard, so they can be issued while an animation
            // is still running.
            this.expanded = expanded;
            if (expanded) expandInstantly();
            else collapseInstantly();
        }
    }

	protected boolean isRunning(AnimatorSet animatorSet) {
		throw null;
	}

	public void setListener(ExpansionListener listener) {
        this.listener = listener;
    }

    protected View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each header click asks for the opposite of the current state, animated.
            setExpanded(!expanded, true);
        }
    };

    Animator.AnimatorListener expandListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Clearing animating here is what re-enables animated requests. onExpandEnd and the
            // listener run after it, so they may start a new transition.
            animating = false;
            onExpandEnd();
            notifyListener(true);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            animating = true;
            onExpandStart();
        }
    };

    protected void onExpandStart() {
    }

    protected void onExpandEnd() {
    }

    Animator.AnimatorListener collapseListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animating = false;
            onCollapseEnd();
            notifyListener(false);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            onCollapseStart();
        }
    };

    protected void onCollapseStart() {
    }

    protected void onCollapseEnd() {
    }

    public interface ExpansionListener {
        void onExpansionChanged(boolean expanded);
    }
}
