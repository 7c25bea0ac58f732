/*
 * Contract for a view that can be dragged past its end: it reports and resets over-scroll state,
 * takes an offset and listener, and accepts forwarded touch events.
 */
package com.selvimex.core.android.widget.collapsible;

import android.view.MotionEvent;
import android.view.View;

import com.selvimex.core.android.widget.scrollingsearch.OverScrollView;

public interface OverScrollable
{
    boolean isOverScrolled();
    void setOverScrollListener(OverScrollView.OverScrollListener overScrollListener);
    void resetOverScroll();
    void setOverScrollOffset(int overScrollVEOffset);
    int getRealBottom();
    View getView();
    void handleTouch(MotionEvent event);
}
