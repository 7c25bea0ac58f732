/*
 * Animates the search widget's left and right margins by rewriting its layout params on every
 * frame.
 */
package com.selvimex.core.android.search.controller;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class WidthAnimation extends Animation {

	final SearchBarController owner;
	final int startWidth;
	final boolean expanding;
	final RelativeLayout.LayoutParams layoutParams;

	WidthAnimation(SearchBarController controller, int startWidth, boolean expand, RelativeLayout.LayoutParams layoutParams) {
		owner = controller;
		this.startWidth = startWidth;
		expanding = expand;
		this.layoutParams = layoutParams;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// When collapsing, both margins grow from 0 to startWidth; when expanding, they shrink
		// from startWidth to 0. For example, startWidth 100 at time 0.25 gives 25 when collapsing,
		// or 75 when expanding.
		int offset = (int)((float)startWidth * interpolatedTime);
		if (expanding) {
			offset = startWidth - offset;
		}

		layoutParams.leftMargin = offset;
		layoutParams.rightMargin = offset;
		owner.searchWidget.setLayoutParams(layoutParams);
	}
}
