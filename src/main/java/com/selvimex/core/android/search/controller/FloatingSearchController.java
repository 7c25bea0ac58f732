/*
 * Drives a floating button that asks the listener to refresh and zooms in or out as panel, scroll,
 * search and expand events arrive on the main thread. Every visibility change goes through
 * setVisible, which first cancels any delayed callback pending on this instance's
 * DelayedCallbackHandler. An explicit event therefore always wins over a timer that startTimer
 * armed earlier. When the timer does fire, the handler calls onStateChanged, which takes the same
 * setVisible path. onDestroy drops the listener and releases the handler.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.FlagListener;
import com.selvimex.core.android.generic.callback.AnimationCallback;
import com.selvimex.core.android.generic.handler.DelayedCallbackHandler;
import com.selvimex.core.android.generic.visibility.FadeVisibilityController;
import com.selvimex.core.android.events.ExpandedHolder;
import com.selvimex.core.android.search.SearchCallback;
import com.selvimex.core.android.search.model.SearchFlags;
import com.selvimex.core.android.slidingpanel.event.ExpandFlagEvent;
import com.selvimex.core.android.slidingpanel.event.PanelEvent;
import com.selvimex.core.android.slidingpanel.event.ScrollFlagEvent;
import com.selvimex.core.android.util.animation.AnimatorUtils;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;

import app.resources.IntegerResources;

public class FloatingSearchController extends FadeVisibilityController implements FlagListener {
    private FloatingActionButton floatingButton;

    /**
     * Duration of the zoom animation used by both animateShow and animateHide.
     */
    private final int shortAnimDuration;
    /**
     * Delay handed to the handler, so it sets how long after startTimer the callback fires.
     */
    private final int showFloatingDuration;

    /**
     * Per instance, so releasing one controller's handler does not affect the others.
     */
    private final DelayedCallbackHandler scrollTracker;

    private SearchCallback listener;

    public FloatingSearchController(Context context, FloatingActionButton floatingActionButton, Bundle initialState) {
        super(context, initialState);
        this.floatingButton = floatingActionButton;

        setupClickListener();

        shortAnimDuration = CoreApplication.getInstance().getResources().getInteger(IntegerResources.short_anim_duration);
        showFloatingDuration = CoreApplication.getInstance().getResources().getInteger(IntegerResources.show_floating_search_duration);
        // The handler runs on the main looper and reports back to this controller as its
        // FlagListener.
        scrollTracker = new DelayedCallbackHandler(Looper.getMainLooper(), showFloatingDuration, this);
    }

    private void setupClickListener() {
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null before setListener and after onDestroy, and clicks in
                // either window are ignored.
                if (listener != null) {
                    listener.refresh();
                }
            }
        });
    }

    @Override
    public void setVisible(boolean var) {
        // Cancelling first means a callback scheduled earlier cannot later undo this change.
        scrollTracker.cancelPending();

        super.setVisible(var);
    }

    @Override
    protected void animateHide(AnimationCallback callback) {
        currentAnimator = AnimatorUtils.zoomOut(floatingButton, shortAnimDuration, null);
        currentAnimator.start();
    }

    @Override
    protected void animateShow(AnimationCallback callback) {
        currentAnimator = AnimatorUtils.zoomIn(floatingButton, shortAnimDuration, null);
        currentAnimator.start();
    }

    public void startTimer() {
        // Arms the delayed callback, and any setVisible call made before it fires cancels it.
        scrollTracker.scheduleCallback();
    }

    public void setListener(SearchCallback listener) {
        this.listener = listener;
    }

    /** Called by the DelayedCallbackHandler */
    @Override
    public void onStateChanged(boolean var) {
        setVisible(var);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        listener = null;
        scrollTracker.release();
    }

    public void onEventMainThread(PanelEvent panelEvent) {
        // The button shows only while the panel is EXPANDED, and every other panel state hides it.
        setVisible(panelEvent.panel == SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    public void onEventMainThread(ScrollFlagEvent scrollFlagEvent) {
        // Only a false flag hides the button, and a true flag leaves its visibility as it is.
        if (!scrollFlagEvent.value) {
            setVisible(false);
        }
    }

    public void onEventMainThread(SearchFlags searchFlags) {
        setVisible(false);
    }

    public void onEventMainThread(ExpandFlagEvent flagEvent) {
        setVisible(false);
    }

    public void onEventMainThread(ExpandedHolder holder) {
        // Follows holder.expanded directly: true shows the button and false hides it.
        setVisible(holder.expanded);
    }
}
