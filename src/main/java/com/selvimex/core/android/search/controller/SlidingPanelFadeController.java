/*
 * Fades a view as high as the status bar in while the sliding panel is expanded. It fades the view
 * out on any other panel state and on active, callback, expand-flag and search events. Every event
 * handler calls the inherited setVisible, and both fades use the medium animation duration and
 * pass the caller's callback to the animator.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.callback.AnimationCallback;
import com.selvimex.core.android.generic.visibility.FadeVisibilityController;
import com.selvimex.core.android.search.model.SearchFlags;
import com.selvimex.core.android.slidingpanel.event.ExpandFlagEvent;
import com.selvimex.core.android.slidingpanel.event.PanelEvent;
import com.selvimex.core.android.slidingpanel.event.PanelPositionEvent;
import com.selvimex.core.android.events.ActiveHolder;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.util.ScreenUtils;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

import app.resources.IntegerResources;

/**
 * Shows a view while the sliding panel is expanded and hides it on other panel and search events.
 */
public class SlidingPanelFadeController extends FadeVisibilityController {
    private final View panelView;
    private final int animDuration;

    public SlidingPanelFadeController(Context context, View panelView, Bundle initialState) {
        super(context, initialState);

        this.panelView = panelView;
        // panelView must already carry layout parameters, since getLayoutParams returns null for a
        // view that has none.
        resizeToScreenHeight();

        // Set after the superclass constructor, so the controller starts out hidden.
        visible = false;

        animDuration = CoreApplication.getInstance().getResources().getInteger(IntegerResources.medium_anim_duration);
    }

    /**
     * Sets the height of the view to the height of the status bar.
     */
    private void resizeToScreenHeight() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        // The params object is changed in place without requestLayout, so the new height takes
        // effect on the next layout pass.
        layoutParams.height = statusBarHeight;
    }

    /** Animate the panel to disappear */
    @Override
    protected void animateHide(AnimationCallback callback) {
        currentAnimator = createFadeAnimator(panelView, 0, animDuration, callback);
        currentAnimator.start();
    }

    /** Animate the panel to appear */
    @Override
    protected void animateShow(AnimationCallback callback) {
        currentAnimator = createFadeAnimator(panelView, 2, animDuration, callback);
        currentAnimator.start();
    }

    public void onEventMainThread(PanelEvent event) {
        // Every panel state other than EXPANDED hides the view.
        setVisible(event.panel == SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    public void onEventMainThread(PanelPositionEvent positionEvent) {
        // Position events follow the same rule as PanelEvent.
        setVisible(positionEvent.panel == SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    public void onEventMainThread(ActiveHolder holder) {
        // An inactive holder leaves visibility unchanged.
        if (holder.isActive()) {
            setVisible(false);
        }
    }

    public void onEventMainThread(CallbackHolder holder) {
        if (holder.enabled) {
            setVisible(false);
        }
    }

    public void onEventMainThread(ExpandFlagEvent flag) {
        // Only a false flag hides the view, and a true flag changes nothing.
        if (!flag.value) {
            setVisible(false);
        }
    }

    public void onEventMainThread(SearchFlags flags) {
        setVisible(false);
    }
}
