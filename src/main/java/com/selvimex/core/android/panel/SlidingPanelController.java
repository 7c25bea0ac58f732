/*
 * Drives a sliding-up result panel taken from the hosting activity's layout and acts as that
 * panel's slide listener. Five listener objects, indexed 0 to 4, each keep the panel id and state
 * for one content slot. activeIndex picks the slot that receives every slide, anchor, collapse,
 * hide and expand event and answers getPanelState. selectView changes the active slot and wires
 * its scroll view, while showView switches the layout to a slot's stored id and state. The context
 * must be an Activity whose layout already contains the sliding layout.
 */
package com.selvimex.core.android.panel;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewOwnerController;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.map.Countable;
import com.selvimex.core.android.panel.listener.AnchoredPanelListener;
import com.selvimex.core.android.panel.listener.BasePanelListener;
import com.selvimex.core.android.panel.listener.CollapsedPanelListener;
import com.selvimex.core.android.panel.listener.DragPanelListener;
import com.selvimex.core.android.panel.listener.ExpandedPanelListener;
import com.selvimex.core.android.panel.listener.SlidingPanelListener;
import com.selvimex.core.android.widget.collapsible.OverScrollable;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

import app.resources.ResourceIds;

public class SlidingPanelController extends ViewOwnerController implements SlidingUpPanelLayout.PanelSlideListener, Countable {

    public static final String TAG = "com.selvimex.core.android.h0.a";

    private SlidingUpPanelLayout panelLayout;
    private ViewGroup resultContainer;
    /**
     * One listener per content slot. Index 0 is the drag listener, which resetPanel and
     * updateCollapse consult whatever the active slot is.
     */
    private BasePanelListener[] panelStates = new BasePanelListener[5];
    /**
     * The slot whose listener receives layout events. It starts at 0 and only selectView changes
     * it.
     */
    private int activeIndex = 0;

    public SlidingPanelController(Context context) {
        super(context);
        // The context is cast to Activity, and the lookup needs the sliding layout already
        // inflated, so build this after the activity's content view is set.
        panelLayout = (SlidingUpPanelLayout) ((Activity) context).findViewById(ResourceIds.sliding_layout);
        panelLayout.setPanelSlideListener(this);
        // The anchor is set at 0.5, the same fraction getHalfHeight uses.
        panelLayout.setAnchorPoint(0.5f);
        createStates();
        resultContainer = (ViewGroup) panelLayout.findViewById(ResourceIds.result_data_container);
    }

    private void createStates() {
        panelStates[0] = new DragPanelListener();
        panelStates[1] = new ExpandedPanelListener();
        panelStates[2] = new CollapsedPanelListener();
        panelStates[3] = new SlidingPanelListener();
        panelStates[4] = new AnchoredPanelListener();
    }

    private void resetPanel() {
        // Anchors through slot 0's listener rather than the active one, then asks the layout to
        // reset its state.
        panelStates[0].anchorPanel();
        panelLayout.resetState();
    }

    public void expandPanel() {
        SlidingUpPanelLayout.PanelState currentState = getPanelState();
        // When the panel is already expanded or expanding, it returns at once, so the layout gets
        // no second expand request.
        if (currentState == SlidingUpPanelLayout.PanelState.EXPANDED
                || currentState == SlidingUpPanelLayout.PanelState.EXPANDING) {
            return;
        } else {
            panelLayout.expandPanel();
        }
    }

    public void collapsePanel() {
        panelLayout.collapsePanel();
    }

    public int getPanelHeight() {
        // Reports the panel's currently visible height from the layout, the same value count()
        // gives for Countable.
        return count();
    }

    /** Shows the panel; the callback runs once it is laid out. */
    public void runWhenReady(Callback callback, boolean scrollUpon) {
        panelLayout.showPanel(callback, scrollUpon);
    }

    public void resetPanel(Callback onLayoutCompleted, boolean clearView, boolean scrollUpon) {
        // Resets through slot 0 first, then shows the panel and, if clearView is set, pops the
        // active slot's saved state.
        resetPanel();
        showResultsAndUpdate(onLayoutCompleted, clearView, scrollUpon);
    }

    public void runDelayed(int delayMillis, Runnable task) {
        // Posts through the panel view, so the task runs on the UI thread after delayMillis.
        panelLayout.postDelayed(task, delayMillis);
    }

    /** Content that is closing or destroyed gets no callback from the panel's next layout. */
    public void setClosing(boolean closing) {
        // Passing false does nothing and never restores a cancelled layout callback.
        if (closing) {
            panelLayout.cancelLayoutCallback();
        }
    }

    public void setDestroyed(boolean destroyed) {
        setClosing(destroyed);
    }

    public int getHalfHeight() {
        // The result is truncated, e.g. a layout 1001 pixels high gives 500.
        return (int) (panelLayout.getHeight() * 0.5f);
    }

    public SlidingUpPanelLayout.PanelState getPanelState() {
        // Reports the state tracked by the active slot's listener, not a state read from the
        // layout itself.
        return panelStates[activeIndex].getState();
    }

    public ViewGroup getResultContainer() {
        return resultContainer;
    }

    public void updateCollapse(boolean collapsible, boolean isPanelCollapsable) {
        // When not collapsible, the panel is reset unless slot 0 already reports COLLAPSED and the
        // panel may collapse. When collapsible, it is only shown, with no callback and no
        // scrolling.
        if (!collapsible) {
            if (!(panelStates[0].getState() == SlidingUpPanelLayout.PanelState.COLLAPSED && isPanelCollapsable)) {
                resetPanel();
            }
        } else {
            panelLayout.showPanel(null, false);
        }
    }

    public void showResults(Callback onLayoutCompleted, boolean clearView) {
        // Scrolls on show by default.
        showResultsAndUpdate(onLayoutCompleted, clearView, true);
    }

    public void showResultsAndUpdate(Callback onLayoutCompleted, boolean clearView, boolean scrollUpon) {
        panelLayout.showPanel(onLayoutCompleted, scrollUpon);
        // The state is popped after the show request has been issued to the layout.
        if (clearView) {
            panelStates[activeIndex].popState();
        }
    }

    public void setResultsVisible(boolean clearView) {
        // Shows the panel with no layout callback and no scrolling.
        showResultsAndUpdate(null, clearView, false);
    }

    public void selectView(View view, int position, int panelId) {
        // Only slots 0 to 4 exist, so any other position throws before any state changes.
        if (position < 0 || position > 4) {
            throw new IllegalArgumentException("Incorrect view identifier. Should be 0 - 4");
        }
        activeIndex = position;
        // The given view is stored in the inherited view field and must implement OverScrollable,
        // or the cast below throws ClassCastException.
        this.view = view;
        panelLayout.setScrollView((OverScrollable) view);
        // Stores panelId on the newly active slot, so a later showView for this slot restores this
        // content.
        panelStates[activeIndex].setPanelId(panelId);
        // The selected content rests anchored at its own height, not at the last shown content's.
        panelLayout.setAnchoredHeight(panelId);
    }

    /**
     * Sets the scroll view tracked by the panel layout.
     */
    public void setScrollView(OverScrollable scrollView) {
        panelLayout.setScrollView(scrollView);
    }

    public void showView(int position, final Callback callback) {
        if (position < 0 || position > 4) {
            throw new IllegalArgumentException("Incorrect view identifier. Should be 0 - 4");
        }
        // Switches the layout to the target slot's stored id and state. The listener of the active
        // slot is then notified, and activeIndex stays as it was even when another position is
        // shown.
        panelLayout.switchContent(panelStates[position].getPanelId(), panelStates[position].getState(), callback);
        panelStates[activeIndex].notifyViewStateChanged();
    }

    public void showCurrentView(final Callback callback) {
        showView(activeIndex, callback);
    }

    public void scrollCurrentTo(int panelId) {
        // Only updates the active slot's stored panel id without calling the layout, so the next
        // showView for this slot is what uses it.
        panelStates[activeIndex].setPanelId(panelId);
    }

    /**
     * Each layout event below goes only to the active slot's listener, and the other slots never
     * see it.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        CoreLog.debug(TAG, "Panel slide callback");
        panelStates[activeIndex].onPanelSlide(panel, slideOffset);
    }

    @Override
    public void onPanelAnchored(View anchoredPanel) {
        CoreLog.debug(TAG, "Panel anchor callback");
        panelStates[activeIndex].onPanelAnchored(anchoredPanel);
    }

    @Override
    public void onPanelCollapseStart(View panel) {
        CoreLog.debug(TAG, "Panel collapse start callback");
        panelStates[activeIndex].onPanelCollapseStart(panel);
    }

    @Override
    public void onPanelCollapseEnd(View panel) {
        CoreLog.debug(TAG, "Panel collapse end callback");
        panelStates[activeIndex].onPanelCollapseEnd(panel);
    }

    @Override
    public void onPanelHidden(View collapsedPanel) {
        CoreLog.debug(TAG, "Panel hide callback");
        panelStates[activeIndex].onPanelHidden(collapsedPanel);
    }

    @Override
    public void onPanelHideEnd(View slidePanel) {
        CoreLog.debug(TAG, "Panel hide callback");
        panelStates[activeIndex].onPanelHideEnd(slidePanel);
    }

    @Override
    public void onPanelExpanded(View expandedPanel) {
        CoreLog.debug(TAG, "Panel expand callback");
        panelStates[activeIndex].onPanelExpanded(expandedPanel);
    }

    @Override
    public int count() {
        return panelLayout.getPanelVisibleHeight();
    }

    public void resetPanelLayout() {
        panelLayout.resetLayout();
    }

    public void refreshView(int idx) {
        // Unlike selectView and showView, idx is not range-checked, so a value outside 0 to 4
        // throws ArrayIndexOutOfBoundsException.
        panelStates[idx].pushDefaultState();
    }
}
