/*
 * Shows and hides a SlidingRelativeLayout by animating its yFraction property. Visibility is
 * driven by event-bus events about panel state, panel position and explicit show, hide or force
 * requests. animateHide slides the layout to a fraction of -0.2 and animateShow slides it back to
 * 0, each keeping a hardware layer only while it runs. Each visibility change is reported on the
 * bus as an EnabledHolder.
 */
package com.selvimex.core.android.search.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.ActiveHolder;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.events.EnabledHolder;
import com.selvimex.core.android.events.ForceHolder;
import com.selvimex.core.android.generic.SlidingRelativeLayout;
import com.selvimex.core.android.generic.callback.AnimationCallback;
import com.selvimex.core.android.generic.visibility.FadeVisibilityController;
import com.selvimex.core.android.slidingpanel.event.PanelAnchorEvent;
import com.selvimex.core.android.slidingpanel.event.PanelEvent;
import com.selvimex.core.android.slidingpanel.event.PanelPositionEvent;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

import app.resources.IntegerResources;

public class SlidingPanelController extends FadeVisibilityController {

    private final int animDuration;
    private SlidingRelativeLayout slidingLayout;

    public SlidingPanelController(Context context, SlidingRelativeLayout slidingLayout, Bundle savedInstanceState) {
        super(context, savedInstanceState);
        this.slidingLayout = slidingLayout;
        // The layout starts marked as visible, so the first hide request slides it out from 0.
        visible = true;
        // The duration is read once from the integer resource and used for every slide.
        animDuration = CoreApplication.getInstance().getResources().getInteger(IntegerResources.short_anim_duration);
    }

    private ObjectAnimator createYAnimator(float y) {
        // Starting from the current fraction lets a new slide continue from where the layout is
        // instead of jumping.
        float yFraction = slidingLayout.getYFraction();
        // ObjectAnimator reaches the property through getYFraction and setYFraction on the layout,
        // so those names must stay in step with this string.
        ObjectAnimator move = ObjectAnimator.ofFloat(slidingLayout, "yFraction", yFraction, y);
        // The hardware layer set here is switched back to none in each end listener below.
        slidingLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        move.setDuration(animDuration);
        return move;
    }

    @Override
    protected void animateHide(final AnimationCallback callback) {
        // Slides the layout up, out of view
        ObjectAnimator move = createYAnimator(-0.2f);
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A null callback is allowed; the layer is reset after the callback runs.
                if (callback != null) {
                    callback.onComplete();
                }
                slidingLayout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        move.start();
    }

    @Override
    protected void animateShow(final AnimationCallback callback) {
        ObjectAnimator move = createYAnimator(0f);
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onComplete();
                }
                slidingLayout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        move.start();
    }

    public void onEventMainThread(ActiveHolder event) {
        // Only active events act, and they only show the layout; inactive events leave visibility
        // unchanged.
        if (event.isActive()) {
            setVisible(true);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean old) {
        // Posts the value handed to this hook as an EnabledHolder on the application's event bus.
        CoreApplication.getEventBus().post(new EnabledHolder(old));
    }

    public void onEventMainThread(PanelEvent event) {
        // EXPANDED and EXPANDING both count as expanded.
        boolean expanded = event.panel == SlidingUpPanelLayout.PanelState.EXPANDED || event.panel == SlidingUpPanelLayout.PanelState.EXPANDING;
        // Anchor events can only hide the layout, while other panel events also show it. For
        // example, a COLLAPSED PanelEvent shows it and a COLLAPSED PanelAnchorEvent leaves it as
        // it is.
        if (event instanceof PanelAnchorEvent) {
            if (expanded) {
                setVisible(false);
            }
        } else {
            setVisible(!expanded);
        }
    }

    public void onEventMainThread(PanelPositionEvent event) {
        // Hidden when the position equals 1 or the panel is EXPANDED. For example, position 0.5
        // with a COLLAPSED panel keeps it shown.
        boolean visible = event.position != 1 && event.panel != SlidingUpPanelLayout.PanelState.EXPANDED;
        setVisible(visible);
    }

    public void onEventMainThread(CallbackHolder event) {
        // This is the only handler that calls setVisibleAnimated, passing the event's callback
        // through.
        setVisibleAnimated(event.enabled, event.callback);
    }

    public void onEventMainThread(ForceHolder event) {
        // The force flag is applied as the visibility directly.
        setVisible(event.force);
    }
}
