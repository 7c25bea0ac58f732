/*
 * Panel event marking hiding, carrying the panel state passed to PanelEvent.
 */
package com.selvimex.core.android.slidingpanel.event;

import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

public class PanelHiddenEvent extends PanelEvent {
	public PanelHiddenEvent(SlidingUpPanelLayout.PanelState panel) {
		super(panel);
	}
}
