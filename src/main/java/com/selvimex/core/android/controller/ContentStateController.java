/*
 * Keeps one state number and makes the three views match it: apply sets exactly one of them
 * VISIBLE and the others GONE, and each state change also tells the listener. The views and the
 * state can be set in either order, and a null view is skipped.
 */
package com.selvimex.core.android.controller;

import android.view.View;

/**
 * Shows one of three views of a panel: the content, the loading overlay or the empty overlay.
 * The state can be set before the views exist; setViews then shows it.
 */
public class ContentStateController {
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;

    /**
     * Public and starting as STATE_LOADING, so views set before any call show the loading overlay;
     * a direct write here skips apply and the listener.
     */
    public int mContentState = STATE_LOADING;
    private View contentView;
    private View overlayView;
    private View emptyView;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void onStateChanged();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /** The last argument is the id of the overlay's progress view; the overlay shows as a whole. */
    public void setViews(View content, View overlay, View empty, int progressViewId) {
        contentView = content;
        overlayView = overlay;
        emptyView = empty;
        // Shows the current state on the new views without telling the listener.
        apply();
    }

    public void load() {
        setState(STATE_LOADING);
    }

    public void showOverlay() {
        setState(STATE_LOADING);
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    /**
     * The listener is told on every call, even when the state does not change.
     */
    private void setState(int state) {
        mContentState = state;
        apply();
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    private void apply() {
        show(contentView, mContentState == STATE_CONTENT);
        show(overlayView, mContentState == STATE_LOADING);
        show(emptyView, mContentState == STATE_EMPTY);
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
