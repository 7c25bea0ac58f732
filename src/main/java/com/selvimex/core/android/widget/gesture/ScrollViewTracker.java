/*
 * Adapts ScrollView scroll offsets and touch events to the base tracker. A touch that is lifted or
 * cancelled is reported as a release.
 */
package com.selvimex.core.android.widget.gesture;

import android.view.MotionEvent;
import android.view.View;

public class ScrollViewTracker extends ScrollStateTracker {

    public ScrollViewTracker(View view, ScrollStateListener scrollActionListener) {
        super(view, scrollActionListener);
    }

    public void onScrollPosition(int scrollPosition) {
        // Negated so the value falls as content scrolls up, matching the child top that the list
        // tracker uses.
        scrollPosition = -scrollPosition;

        if(initOffsetIfUnset(scrollPosition)) {
            return;
        }

        trackScroll(scrollPosition);

        checkThresholds(scrollPosition);

        previousTop = scrollPosition;
    }

    public void onTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            onTouchReleased();
        }
    }
}
