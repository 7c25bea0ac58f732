/*
 * Base state machine that turns a stream of top positions into listener events; the position falls
 * as content moves up. On each update, subclasses call initOffsetIfUnset, then trackScroll and
 * checkThresholds, then store previousTop. currentOffset is the anchor: once the position passes
 * it by more than the touch slop, adjusted by accumulatedScroll, onBottomReached or onTopReached
 * fires, and it stays silent until the other one fires. A release calls onListReleased and resets
 * everything, so the next update sets a new anchor.
 */
package com.selvimex.core.android.widget.gesture;

import android.view.View;
import android.view.ViewConfiguration;

public abstract class ScrollStateTracker {

    protected int currentOffset, previousTop, accumulatedScroll;
    protected final int touchSlop;
    protected final ScrollStateListener listener;
    protected boolean topNotified, bottomNotified, downwardNotified, upwardNotified;

    public ScrollStateTracker(View view, ScrollStateListener scrollActionListener) {
        if (null == scrollActionListener) {
            throw new IllegalArgumentException("scrollActionListener cannot be null!");
        }

        this.listener = scrollActionListener;
        this.touchSlop = getTouchSlop(view);
        // Leaves currentOffset at MIN_VALUE, so the first update only records a starting point.
        reset();
    }

    private static int getTouchSlop(View view) {
        return ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    protected void trackScroll(int scrollValue) {
        // When the direction changes, the anchor moves to the turning point and accumulatedScroll
        // clears, so thresholds are measured from there. The flags allow this only once per run in
        // one direction.
        if (!downwardNotified && previousTop > scrollValue) {
            setOffset(scrollValue);
            markDownward();
        } else if (!upwardNotified && previousTop < scrollValue) {
            setOffset(scrollValue);
            markUpward();
        }
    }

    protected void onTouchReleased() {
        listener.onListReleased();
        reset();
    }

    protected boolean initOffsetIfUnset(int scrollValue) {
        if(currentOffset == Integer.MIN_VALUE) {
            currentOffset = scrollValue;
            previousTop = scrollValue;
            return true;
        }

        return false;
    }

    protected void markTopReached() {
        bottomNotified = false;
        topNotified = true;
    }

    protected void markBottomReached() {
        bottomNotified  = true;
        topNotified = false;
    }

    protected void checkThresholds(int scrollValue) {
        // Example with slop 8, anchor 100 and no accumulation: position 109 gives 100 < 101, so
        // onBottomReached fires and the anchor moves to 109. Position 95 gives neither 100 < 87
        // nor 100 > 103, so nothing fires.
        if (currentOffset < scrollValue - touchSlop + accumulatedScroll && !bottomNotified) {
            currentOffset = scrollValue;
            listener.onBottomReached();
            markBottomReached();
        } else if (currentOffset > scrollValue + touchSlop + accumulatedScroll && !topNotified) {
            currentOffset = scrollValue;
            listener.onTopReached();
            markTopReached();
        }
    }

    protected void markDownward() {
        upwardNotified = false;
        downwardNotified = true;
    }

    protected void markUpward() {
        upwardNotified = true;
        downwardNotified = false;
    }

    protected void setOffset(int offset) {
        this.currentOffset = offset;
        this.accumulatedScroll = 0;
    }

    protected void reset() {
        this.topNotified = this.bottomNotified = downwardNotified = upwardNotified = false;
        this.currentOffset = Integer.MIN_VALUE;
        this.accumulatedScroll = 0;
    }

    public interface ScrollStateListener {
        void onTopReached();
        void onListReleased();
        void onBottomReached();
    }

}
