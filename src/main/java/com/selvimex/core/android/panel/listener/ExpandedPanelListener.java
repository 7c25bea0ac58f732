/*
 * Panel listener with view state 1 that logs each state change and posts it as a PanelAnchorEvent
 * carrying the current panel state.
 */
package com.selvimex.core.android.panel.listener;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.slidingpanel.event.PanelAnchorEvent;

public class ExpandedPanelListener extends BasePanelListener {
    public static final String TAG = "com.selvimex.core.android.n0.a.a";

    public ExpandedPanelListener() {
        super(1);
    }

    @Override
    protected void postEvent() {
       CoreLog.debug(TAG,"event sent");
       eventBus.post(new PanelAnchorEvent(getCurrentState()));
    }
}
