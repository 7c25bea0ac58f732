/*
 * Ties a collapse control to the arrow toggle behaviour inherited from ArrowToggleView: clicks on
 * the control go to the inherited click listener, and isRunning always reports false.
 */
package com.selvimex.core.android.widget.collapsible;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.widget.ArrowToggleView;

public class OverScrollAnimator extends ArrowToggleView
{
    public OverScrollAnimator(TextView tv, View arrowView, View collapseControl, String descriptionFormat)
    {
        super(tv, arrowView);
        collapseControl.setOnClickListener(clickListener);
    }

    @Override
    protected boolean isRunning(AnimatorSet set)
    {
        return false;
    }
}
