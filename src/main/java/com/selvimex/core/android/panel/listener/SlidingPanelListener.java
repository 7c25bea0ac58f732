/*
 * Panel listener with view state 3 that posts each state change as a PanelCollapseEvent carrying
 * the current panel state.
 */
package com.selvimex.core.android.panel.listener;

import com.selvimex.core.android.slidingpanel.event.PanelCollapseEvent;

public class SlidingPanelListener extends BasePanelListener {

    public SlidingPanelListener() {
        super(3);
    }

     @Override
    protected void postEvent() {
        eventBus.post(new PanelCollapseEvent(getCurrentState()));
    }

}
