/*
 * A horizontal RecyclerView for POIDetailAdapter items that settles on one item at a time and
 * reports the chosen item to the adapter. After inflation, initLayout installs a
 * LinearLayoutManager and a scroll listener. The listener records the item under the finger when a
 * drag starts. When scrolling goes idle, it moves to a neighbour if that item has slid more than
 * half its width off either side. The d0 override handles fast horizontal velocities itself and
 * marks the scroll as a fling. While that fling settles, the touch overrides swallow every event.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.poi.adapter.POIDetailAdapter;

public class POIDetailRecyclerView extends RecyclerView {

	private enum Direction {
		LEFT, RIGHT, NONE
	}

	private POIDetailAdapter adapter;
	/**
	 * Set while a fling settles, and both touch overrides then consume every event; only
	 * setIsScrollingByFling(false) clears it.
	 */
	private boolean interceptingTouch;
	private boolean scrollingByFling;
	/**
	 * X of the last ACTION_DOWN, reset to 0 on ACTION_UP; onTouchEvent uses it to tell small moves
	 * from drags.
	 */
	private float downX;
	private LinearLayoutManager layoutManager;

	public POIDetailRecyclerView(Context context) {
		super(context);
	}

	private void initLayout() {
		layoutManager = new LinearLayoutManager(CoreApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
		this.setHasFixedSize(true);
		this.setLayoutManager(layoutManager);
		// The layout manager has to exist before this call, because the listener's field
		// initializers call into it.
		initScrollListener();
		// This should disable the over scroll effect if supported.
		int OVER_SCROLL_NEVER = 2;
		this.setOverScrollMode(OVER_SCROLL_NEVER);
	}


	private void selectItem(int pos) {
		adapter.setSelectedPosition(pos);
	}

	private void initScrollListener() {
		final int defaultValue = Integer.MIN_VALUE;
		setOnScrollListener(new OnScrollListener() {

			private boolean initialized;
			private int edgeLeft;
			private int edgeRight;
			private int targetPosition = defaultValue;
			private View targetView = layoutManager.D(layoutManager.U1());
			private int pendingPosition = defaultValue;
			boolean pendingSnap = false;
			// Direction of the last snap; at drag start, if the U1 position has no view, this
			// picks the c2 position after a RIGHT snap and the Z1 position otherwise.
			private Direction direction = Direction.NONE;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// On drag start, the item at the U1 position becomes the target whose movement is
				// judged at idle, and any pending position is cleared.
				if (newState == SCROLL_STATE_DRAGGING) {
					targetPosition = layoutManager.U1();
					targetView = layoutManager.D(targetPosition);
					if (targetView == null) {
						if (direction == Direction.RIGHT) {
							targetPosition = layoutManager.c2();
							targetView = layoutManager.D(targetPosition);
						} else {
							targetPosition = layoutManager.Z1();
							targetView = layoutManager.D(targetPosition);
						}
					}
					pendingPosition = defaultValue;
					// Dragging during a fling ends the fling state, so touches reach the list
					// again.
					if (scrollingByFling)
						setIsScrollingByFling(false);
				} else if (newState == SCROLL_STATE_SETTLING) {
					if (scrollingByFling) {
						// Touches stay blocked until this fling's scroll goes idle or a new drag
						// begins.
						interceptingTouch = true;
					}
				} else if (newState == SCROLL_STATE_IDLE) {

					// The fling already chose and selected its item in d0, so the idle event only
					// clears the flag and skips the snap logic.
					if (scrollingByFling) {
						setIsScrollingByFling(false);
						return;
					}

					// The edges are computed once from the first target's width and reused for
					// every later snap, e.g. width 400 gives edgeLeft -200 and edgeRight 600.
					if (!initialized) {
						int width = targetView.getWidth();
						edgeLeft = (width / 2) * -1;
						edgeRight = width + (width / 2);
						initialized = true;
					}

					// A left edge below edgeLeft means more than half the item is off the left; a
					// right edge above edgeRight means more than half is off the right. Otherwise
					// the list returns to the same item without changing the selection.
					if (targetView.getLeft() < edgeLeft) {
						direction = Direction.LEFT;
						pendingPosition = layoutManager.c2();
						pendingSnap = true;
					} else if (targetView.getRight() > edgeRight) {
						direction = Direction.RIGHT;
						pendingPosition = layoutManager.Z1();
						pendingSnap = true;
					} else {
						direction = Direction.NONE;
						pendingPosition = targetPosition;
						pendingSnap = false;
					}

					// A -1 position from the layout manager skips both the scroll and the
					// selection.
					if (pendingPosition != -1) {
						recyclerView.s1(pendingPosition);
						targetPosition = pendingPosition;
						if (pendingSnap) selectItem(targetPosition);
					}
				}
			}
		});
	}

	private synchronized void setIsScrollingByFling(boolean fling) {
		scrollingByFling = fling;
		if (!fling) interceptingTouch = false;
	}


	@Override
	public boolean d0(int velocityX, int velocityY) {

		final int SCROLL_VELOCITY_LIMIT = 1000;
		int nextPosition = Integer.MIN_VALUE;
		// Only a mostly horizontal velocity above 1000 counts: velocityX 1500 with velocityY 200
		// goes to the c2 position, -1500 to the Z1 position; anything else returns false without
		// scrolling.
		if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > SCROLL_VELOCITY_LIMIT) {
			if (velocityX > 0) nextPosition = layoutManager.c2();
			else if (velocityX <= 0) nextPosition = layoutManager.Z1();

			if (nextPosition != Integer.MIN_VALUE && nextPosition != -1) {
				setIsScrollingByFling(true);
				// The fling is marked before scrolling so that the later idle callback skips its
				// snap step.
				s1(nextPosition);
				selectItem(nextPosition);
				return true;
			}
		}
		return false;
	}

	@Override
	public void m1(int position) {
		int virtualPosition;
		try {
			// Positions are mapped through the adapter before they reach super.m1; an empty
			// adapter makes the call do nothing.
			virtualPosition = ((POIDetailAdapter) this.getAdapter()).getVirtualPosition(position);
		} catch (POIDetailAdapter.EmptyAdapterException e) {
			return;
		}
		super.m1(virtualPosition);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All layout and listener setup happens here, so none of it exists for an instance that is
		// not inflated from XML.
		initLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return interceptingTouch || super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (interceptingTouch) return true;

		if (e.getAction() == MotionEvent.ACTION_DOWN) downX = e.getX();
		// A move that stays within touch slop of the down point is consumed here and never reaches
		// super.onTouchEvent.
		boolean isTap = e.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(e.getX() - downX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop();
		if (e.getAction() == MotionEvent.ACTION_UP) downX = 0;
		return isTap || super.onTouchEvent(e);
	}


	@Override
	public void setAdapter(Adapter adapter) {
		// Any adapter type other than POIDetailAdapter fails this cast with ClassCastException.
		this.adapter = (POIDetailAdapter) adapter;
		super.setAdapter(adapter);
	}


	public POIDetailRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public POIDetailRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
