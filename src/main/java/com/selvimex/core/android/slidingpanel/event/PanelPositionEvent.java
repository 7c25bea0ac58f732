/*
 * Immutable event pairing an integer position with a panel state, separate from the PanelEvent
 * hierarchy.
 */
package com.selvimex.core.android.slidingpanel.event;

import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

public class PanelPositionEvent {
	public final int position;
	public final SlidingUpPanelLayout.PanelState panel;

	public PanelPositionEvent(int position, SlidingUpPanelLayout.PanelState panel) {
		this.position = position;
		this.panel = panel;
	}
}
