/*
 * Panel event marking dragging, carrying the panel state passed to PanelEvent.
 */
package com.selvimex.core.android.slidingpanel.event;

import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

public class PanelDragEvent extends PanelEvent {
	public PanelDragEvent(SlidingUpPanelLayout.PanelState panel) {
		super(panel);
	}
}
