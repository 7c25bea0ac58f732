package com.selvimex.core.android.routesearch.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The context argument is ignored; setContainer must be called before showView or the container is
 * null.
 */
public class ContainerView {
	private ViewGroup container;

	public ContainerView(Context context) {
	}
	
	public void showView(View viewToShow) {
		// Clearing first keeps only one child shown at a time.
		container.removeAllViews();
		container.addView(viewToShow);
		container.setVisibility(View.VISIBLE);
	}
	
	/** Takes the panel out and hides the emptied container until showView fills it again. */
	public void removePanel(View panel) {
		container.removeView(panel);
		container.setVisibility(View.GONE);
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}
}
