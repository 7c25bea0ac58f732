/*
 * Panel listener with view state 2 that logs each state change and posts it as a PanelSlideEvent
 * carrying the current panel state.
 */
package com.selvimex.core.android.panel.listener;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.slidingpanel.event.PanelSlideEvent;

public class CollapsedPanelListener extends BasePanelListener{
    public static final String TAG = "com.selvimex.core.android.n0.a.e";

    public CollapsedPanelListener() {
        super(2);
    }

    @Override
    protected void postEvent() {
        CoreLog.debug(TAG,"event sent");
        eventBus.post(new PanelSlideEvent(getCurrentState()));
    }

}
