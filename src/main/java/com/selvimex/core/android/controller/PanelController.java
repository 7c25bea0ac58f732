/*
 * Drives a results panel between content, loading overlay and empty overlay states inside a
 * sliding panel host. setupStates must come first: it creates the ContentStateController, stores
 * the scrollable content and the overlay layout ids, and starts loading. onActivityCreated then
 * fetches the host from the MapActivity, inflates the overlays and adds them to the host's result
 * container, hands all views to the state controller and restores its saved state. Each show
 * method switches the state and tells the host which view scrolls, and onDestroyView removes the
 * overlays from the container again.
 */
package com.selvimex.core.android.controller;

import com.selvimex.core.android.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.ResourceIds;

import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.panel.SlidingPanelController;
import com.selvimex.core.android.widget.collapsible.OverScrollable;
import com.selvimex.core.android.widget.scrollingsearch.OverScrollView;

import icepick.Icepick;

public class PanelController
        extends BaseController2 {

    private static final int loadingLayoutId = R.layout.panel_loading_layout;
    private static final int loadingProgressId = ResourceIds.panel_loading_progressbar;
    protected ContentStateController stateController;
    private OverScrollable contentPanel;
    private SlidingPanelController panelHost;
    private OverScrollView primaryOverlay;
    /**
     * -1 means no overlay layout, so createPrimaryOverlay and createSecondaryOverlay leave that
     * overlay null.
     */
    private int primaryLayoutId = -1;
    private OverScrollView secondaryOverlay;
    private int secondaryLayoutId = -1;
    private View.OnClickListener clickListener;
    private int stateMode;
    private boolean pendingShow;
    /**
     * Rebinds the stored click listener after each state change; nothing happens until
     * setClickListener has supplied one.
     */
    private ContentStateController.OnStateChangedListener stateListener = new ContentStateController.OnStateChangedListener() {
        @Override
        public void onStateChanged() {
            if (PanelController.this.clickListener != null) {
                PanelController.this.bindClickListener();
            }
        }
    };

    public PanelController(Context context) {
        super(context);
    }

    private OverScrollView createOverlay(int layoutId) {
        // The overlay is inflated with no parent, added to the host's result container, and starts
        // out GONE.
        OverScrollView overlay = (OverScrollView) LayoutInflater.from(this.mContext).inflate(layoutId, null);
        this.panelHost.getResultContainer().addView(overlay);
        overlay.setVisibility(View.GONE);
        return overlay;
    }

    private void bindClickListener() {
        // Only the first child of the secondary overlay gets the listener. If that overlay is
        // missing or empty, nothing happens, so calling setClickListener before onActivityCreated
        // only stores the listener until a state change binds it.
        if (this.secondaryOverlay != null && this.secondaryOverlay.getChildCount() > 0) {
            this.secondaryOverlay.getChildAt(0).setOnClickListener(this.clickListener);
        }
    }

    private void createSecondaryOverlay(int layoutId) {
        if (layoutId != -1) {
            this.secondaryOverlay = createOverlay(layoutId);
        }
    }

    private void createPrimaryOverlay(int layoutId) {
        if (layoutId != -1) {
            this.primaryOverlay = createOverlay(layoutId);
        }
    }

    public void setupStates(OverScrollable scrollable, int primaryOverlayLayoutId, int secondaryOverlayLayoutId, int loadingProgressId) {
        stateController = new ContentStateController();
        stateController.setOnStateChangedListener(stateListener);
        contentPanel = scrollable;
        primaryLayoutId = primaryOverlayLayoutId;
        secondaryLayoutId = secondaryOverlayLayoutId;
        // The fourth argument is kept as stateMode and passed to setViews in onActivityCreated.
        stateMode = loadingProgressId;
        loadPanel();
    }

    public void loadPanel() {
        stateController.load();
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        bindClickListener();
    }

    public void setupStates(OverScrollable scrollable, int overlayLayoutId) {
        // In the two-argument form, the shared loading layout becomes the primary overlay and the
        // given layout becomes the secondary overlay, which showEmptyPanel uses.
        setupStates(scrollable, loadingLayoutId, overlayLayoutId, loadingProgressId);
    }

    public void showContentPanel() {
        this.stateController.showContent();
        // panelHost is only set in onActivityCreated, so the show methods need that call to have
        // run first.
        this.panelHost.setScrollView(this.contentPanel);
    }

    public void showEmptyPanel() {
        this.stateController.showEmpty();
        this.panelHost.setScrollView(this.secondaryOverlay);
    }

    public void showOverlay() {
        this.stateController.showOverlay();
        this.panelHost.setScrollView(this.primaryOverlay);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context must be a MapActivity, otherwise this cast throws.
        panelHost = ((MapActivity) this.mContext).getSlidingPanelController();
        this.createPrimaryOverlay(this.primaryLayoutId);
        this.createSecondaryOverlay(this.secondaryLayoutId);
        // Either overlay may be null here if its layout id was -1.
        this.stateController.setViews(this.contentPanel.getView(), this.primaryOverlay, this.secondaryOverlay, this.stateMode);
        // Restores the controller's Icepick-annotated fields from the bundle; savedInstanceState
        // is null on first creation.
        Icepick.restoreInstanceState(this.stateController, savedInstanceState);
        if (pendingShow) {
            showOverlay();
        }
    }

    @Override
    public void onDestroyView() {
        this.removeOverlays();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded because setupStates may never have been called, which leaves stateController
        // null.
        if (this.stateController != null) {
            Icepick.saveInstanceState(this.stateController, outState);
        }
    }

    public void removeOverlays() {
        if (this.primaryOverlay != null) {
            this.panelHost.getResultContainer().removeView(this.primaryOverlay);
        }
        if (this.secondaryOverlay != null) {
            this.panelHost.getResultContainer().removeView(this.secondaryOverlay);
        }
    }

    public ContentStateSnapshot getContentState() {
        // Captures the state value at call time; SearchListController uses it to test which panel
        // is shown.
        return new ContentStateSnapshot(stateController.mContentState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return null;
    }
}
