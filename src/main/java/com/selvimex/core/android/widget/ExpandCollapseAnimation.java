/*
 * Animates a view's layout height between 0 and the height its layout params held when the
 * animation was built. Direction 0 expands and any other value collapses. For an expand, the view
 * is made visible only after the parent's next layout pass.
 */
package com.selvimex.core.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandCollapseAnimation extends Animation {

	private View target;
	private int direction;
	private int initialHeight;
	private ViewGroup parent;

	public ExpandCollapseAnimation(View target, ViewGroup parent, final int duration, final int direction) {
		setDuration(duration);
		this.parent = parent;
		this.target = target;
		final ViewGroup.LayoutParams lp = this.target.getLayoutParams();
		initialHeight = lp.height;
		this.direction = direction;
		// direction 0 expands, anything else collapses
		if (this.direction == 0) {
			// The height is zeroed so the view never appears at full height before the animation
			// starts. The layout listener removes itself, so the view is made visible only once.
			this.target.getLayoutParams().height = 0;
			this.target.setLayoutParams(lp);
			parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					ExpandCollapseAnimation.this.parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					ExpandCollapseAnimation.this.target.setVisibility(View.VISIBLE);
				}
			});
			parent.requestLayout();
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Height scales linearly with the interpolated time. With an initial height of 200 px at
		// 0.25, an expand gives 50 px and a collapse gives 200 - 50 = 150 px.
		if (interpolatedTime < 1.0f) {
			if (direction == 0)
				target.getLayoutParams().height = (int) (initialHeight * interpolatedTime);
			else
				target.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
			target.requestLayout();
		} else {
			if (direction == 0) {
				target.getLayoutParams().height = initialHeight;
				target.requestLayout();
			} else {
				target.getLayoutParams().height = 0;
				target.setVisibility(View.GONE);
				target.requestLayout();
				// After the view is hidden, the recorded height is written back so its params hold
				// the full height for a later animation.
				target.getLayoutParams().height = initialHeight;
			}
		}
	}
}
