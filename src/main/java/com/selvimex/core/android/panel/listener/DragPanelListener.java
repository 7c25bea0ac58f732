/*
 * Panel listener with view state 0 that posts state changes as PanelHiddenEvent. Unlike the base
 * class, it also posts ExpandFlagEvent(false) each time onPanelDragStarted fires.
 */
package com.selvimex.core.android.panel.listener;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.slidingpanel.event.ExpandFlagEvent;
import com.selvimex.core.android.slidingpanel.event.PanelHiddenEvent;

public class DragPanelListener  extends BasePanelListener {
    public static final String TAG = "com.selvimex.core.android.n0.a.d";

    public DragPanelListener() {
        super(0);
    }

    @Override
    protected void onDragStarted() {
        eventBus.post(new ExpandFlagEvent(false));
    }

    @Override
    protected void postEvent() {
        CoreLog.debug(TAG, "event sent");
        eventBus.post(new PanelHiddenEvent(getCurrentState()));
    }

    /**
     * Behaves the same as the inherited method.
     */
    @Override
    public void notifyViewStateChanged() {
        postViewStateChanged();
    }
}
