/*
 * Base event carrying an immutable panel state, extended by the anchor, collapse, drag, hidden and
 * slide events.
 */
package com.selvimex.core.android.slidingpanel.event;

import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

public class PanelEvent {
	public final SlidingUpPanelLayout.PanelState panel;

	public PanelEvent(SlidingUpPanelLayout.PanelState panel) {
		this.panel = panel;
	}
}
