/*
 * setOverlayView must be called before the overlay can animate. Until then, and after onDestroy
 * clears it, hide calls back at once and show does nothing. hide and show only start animations
 * and never wait for them. runWhenReady is hide under another name, for callers that want a task
 * run once the overlay is out of the way.
 */
package com.selvimex.core.android.fragment;

import android.content.Context;
import android.view.View;

import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.util.animation.AnimatorUtils;

/**
 * Owns a sheet's overlay view and runs a task only after the overlay has faded out, so a new
 * screen does not open beneath a sheet that is still shown; show fades it in again.
 */
public class AnimatedOverlayController extends BaseController {
    private View overlayView;

    public AnimatedOverlayController(Context context) {
        super(context);
    }

    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    /** Fades the overlay out, then calls back; at once when nothing is shown. */
    public void hide(Callback callback) {
        // Invisible and gone both count as not shown, so the callback is still run and never
        // skipped.
        if (overlayView == null || overlayView.getVisibility() != View.VISIBLE) {
            callback.onDone();
            return;
        }
        // The fade gets the callback, so the task waits for the short fade instead of running at
        // once.
        AnimatorUtils.fadeOutWithDuration(overlayView, AnimatorUtils.AnimDuration.SHORT, callback).start();
    }

    /** Fades the overlay in again when hide left it out. */
    public void show() {
        // An overlay that is already visible has nothing to restore, so no second fade starts.
        if (overlayView != null && overlayView.getVisibility() != View.VISIBLE) {
            AnimatorUtils.fadeInWithDuration(overlayView, AnimatorUtils.AnimDuration.SHORT, null).start();
        }
    }

    public void runWhenReady(Callback callback) {
        hide(callback);
    }

    @Override
    public void onDestroy() {
        // Dropping the view before super.onDestroy stops the controller from holding the view
        // after destruction.
        overlayView = null;
        super.onDestroy();
    }
}
