/*
 * Decorates the header of an expand/collapse controller with an arrow drawable whose level tracks
 * the expansion state: 10000 when expanded, 0 when collapsed. Animated transitions run a 150 ms
 * level animation from the drawable's current level, while instant transitions set the level
 * directly. The header must be a TextView, because the arrow is attached to it as a compound
 * drawable at the start side in RTL and at the end side otherwise.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.RtlUtils;


public class ArrowToggleView extends ExpandCollapseController {
    protected Drawable arrowDrawable;

    public ArrowToggleView(TextView header, View collapsedView) {
        super(header, collapsedView);

        initArrow();
    }

    /**
     * Animates from the current level rather than a fixed start, so a collapse that begins
     * mid-expansion at level 6000 runs from 6000 to 0 instead of jumping.
     */
    private ObjectAnimator createRotateAnimator(boolean up) {
        int newLevel = 0;
        if (up) {
            newLevel = 10000;
        }
        return ObjectAnimator.ofInt(arrowDrawable, "level", arrowDrawable.getLevel(),
                newLevel).setDuration(150);
    }

    private void initArrow() {
        arrowDrawable = ResourcesCompat.getDrawable(
                CoreApplication.getAppContext().getResources(), R.drawable.caller_id_more_rotatable, null);
        // mutate keeps level changes on this instance instead of on other drawables loaded from
        // the same resource.
        arrowDrawable.mutate();

        setArrowLevel(isExpanded());

        if (RtlUtils.isRtl()) {
            ((TextView) header).setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null);
        } else {
            ((TextView) header).setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        }
    }

    protected void setArrowLevel(final boolean up) {
        if (up) {
            arrowDrawable.setLevel(10000);
        } else {
            arrowDrawable.setLevel(0);
        }
    }

    @Override
    protected void onCollapseStart() {
        super.onCollapseStart();

        createRotateAnimator(false).start();
    }

    @Override
    protected void onCollapseInstant() {
        setArrowLevel(false);
    }

    @Override
    protected void onExpandStart() {
        super.onExpandStart();

        createRotateAnimator(true).start();
    }

    @Override
    protected void onExpandInstant() {
        setArrowLevel(true);
    }
}
