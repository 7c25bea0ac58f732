/*
 * Panel event marking collapse, carrying the panel state passed to PanelEvent.
 */
package com.selvimex.core.android.slidingpanel.event;

import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

public class PanelCollapseEvent extends PanelEvent {
	public PanelCollapseEvent(SlidingUpPanelLayout.PanelState panel) {
		super(panel);
	}
}
