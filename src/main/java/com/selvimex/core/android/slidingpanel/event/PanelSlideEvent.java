/*
 * Panel event marking sliding, carrying the panel state passed to PanelEvent.
 */
package com.selvimex.core.android.slidingpanel.event;

import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

public class PanelSlideEvent extends PanelEvent {
	public PanelSlideEvent(SlidingUpPanelLayout.PanelState panel) {
		super(panel);
	}
}
