/*
 * Turns ListView scroll callbacks into positions for the shared tracker by reading the first
 * visible child's top edge. Whenever the first visible row changes, it adds a correction to
 * accumulatedScroll. Reaching the idle scroll state counts as a release.
 */
package com.selvimex.core.android.widget.gesture;

import android.view.View;
import android.widget.AbsListView;

public class ListScrollTracker extends ScrollStateTracker implements AbsListView.OnScrollListener {

    /**
     * Row index from the previous callback, compared with the new one to detect that the first row
     * changed.
     */
    private int lastFirstVisibleItem = Integer.MIN_VALUE;

    public ListScrollTracker(View view, ScrollStateListener scrollActionListener) {
        super(view, scrollActionListener);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstView = view.getChildAt(0);

        if (null == firstView) {
            return;
        }

        int top = firstView.getTop();

        if (initOffsetIfUnset(top)) {
            lastFirstVisibleItem = firstVisibleItem;
            return;
        }

        // A new first row makes top jump by about one row height. Moving back adds the new first
        // row's height, measured as the gap to the second child. Moving forward adds the old row's
        // last top.
        if (lastFirstVisibleItem > firstVisibleItem) {
            accumulatedScroll += view.getChildAt(1).getTop() - top;
        } else if (lastFirstVisibleItem < firstVisibleItem) {
            accumulatedScroll += previousTop;
        }

        trackScroll(top);

        checkThresholds(top);

        this.lastFirstVisibleItem = firstVisibleItem;
        this.previousTop = top;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            onTouchReleased();
        }
    }

}
