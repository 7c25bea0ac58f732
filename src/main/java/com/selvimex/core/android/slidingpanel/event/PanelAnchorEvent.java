/*
 * Panel event marking anchoring, carrying the panel state passed to PanelEvent.
 */
package com.selvimex.core.android.slidingpanel.event;

import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

public class PanelAnchorEvent extends PanelEvent {
	public PanelAnchorEvent(SlidingUpPanelLayout.PanelState panel) {
		super(panel);
	}
}
