/*
 * Panel listener with view state 4 that reports each state change as a PanelDragEvent carrying the
 * current panel state.
 */
package com.selvimex.core.android.panel.listener;

import com.selvimex.core.android.slidingpanel.event.PanelDragEvent;

public class AnchoredPanelListener extends BasePanelListener {

    public AnchoredPanelListener() {
        super(4);
    }


    @Override
    protected void postEvent() {
        eventBus.post(new PanelDragEvent(getCurrentState()));
    }
}
