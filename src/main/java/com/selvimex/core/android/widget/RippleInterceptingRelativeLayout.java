/*
 * A RelativeLayout that moves its background's touch hotspot to each touch point before its
 * children see the event. It also shows its children's pressed and other drawable states as its
 * own.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RippleInterceptingRelativeLayout extends RelativeLayout {

	private boolean rippleEnabled;

	public RippleInterceptingRelativeLayout(Context context) {
		super(context);
		init();
	}


	private void init() {
		setAddStatesFromChildren(true);
		// Checked once at construction, so a background set later does not turn on hotspot
		// updates.
		rippleEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getBackground() != null;


	}

	private void updateHotspot(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
			getBackground().setHotspot(e.getX(), e.getY());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This runs on DOWN and MOVE before dispatch, so the hotspot follows the finger even when
		// a child consumes the touch.
		if (rippleEnabled) updateHotspot(ev);
		return super.dispatchTouchEvent(ev);
	}


	public RippleInterceptingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RippleInterceptingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

}
