/*
 * A ScrollView that acts as an overscrollable surface. During a scroll, overScrollBy sets a flag
 * once the requested position would go more than 100 px above the top. The next clamped negative
 * overscroll then fires onOverScrollReleased once and clears the flag. Scroll position changes and
 * touches are forwarded to an optional ScrollViewTracker. overflowing is recomputed after every
 * layout.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.selvimex.core.android.widget.collapsible.OverScrollable;
import com.selvimex.core.android.widget.gesture.ScrollViewTracker;

public class OverScrollView extends ScrollView implements OverScrollable {

    public interface OverScrollListener {
        void onOverScrollReleased();
    }

    private boolean overflowing;
    private OverScrollListener overScrollListener;
    private boolean overScrolled = false;
    private ScrollViewTracker scrollTracker;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean computeOverflow() {
        // Needs a first child. For example, view height 800 with a 900 child and no padding counts
        // as overflowing.
        return getHeight() < (getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void handleTouch(MotionEvent event) {
        final int childCount = getChildCount();
        // Works on a copy turned into ACTION_CANCEL, so the caller's event is left unchanged. The
        // copy is recycled once every child has received it.
        MotionEvent childEvent = MotionEvent.obtain(event);
        childEvent.setAction(MotionEvent.ACTION_CANCEL);
        for (int childId = 0; childId < childCount; childId++) {
            getChildAt(childId).dispatchTouchEvent(childEvent);
        }
        childEvent.recycle();
    }

    @Override
    public void resetOverScroll() {
        scrollTo(0, 0);
    }

    @Override
    public boolean isOverScrolled() {
        // True only when the scroll offset is exactly 0.
        return getScrollY() == 0;
    }

    @Override
    public void setOverScrollOffset(int velocity) {
        // The value is used as a fling velocity.
        fling(velocity);
    }

    public boolean isOverflowing() {
        return overflowing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Computed after the superclass layout, so the child height is current.
        overflowing = computeOverflow();
    }

    @Override
    protected void onOverScrolled(int x, int y, boolean clampX, boolean clampY) {
        super.onOverScrolled(x, y, clampX, clampY);
        // Fires only after overScrollBy has set the flag. Clearing it allows one notification per
        // pull.
        if (overScrollListener != null && overScrolled && isOverScrolledTop(y, clampY)) {
            overScrollListener.onOverScrollReleased();
            overScrolled = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != scrollTracker) {
            // t is the new vertical scroll offset, which the tracker negates into a top position.
            scrollTracker.onScrollPosition(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != scrollTracker) {
            // The tracker only looks for up and cancel to report a release. The event still
            // reaches the normal ScrollView handling.
            scrollTracker.onTouch(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Example: scrollY 0 and deltaY -120 give -120 < -100, so the flag is set. A deltaY of -80
        // leaves it unset.
        if (!overScrolled && scrollY + deltaY < -100) {
            overScrolled = true;
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    public void setScrollViewScrollListener(ScrollViewTracker scrollTracker) {
        this.scrollTracker = scrollTracker;
    }

    @Override
    public View getView() {
        return this;
    }

    private boolean isOverScrolledTop(int y, boolean scrolledY) {
        return scrolledY && y < 0;
    }

    @Override
    public int getRealBottom() {
        // Always -1.
        return -1;
    }
}
