/*
 * Decides for each touch event whether a gesture may still scroll vertically. It sums absolute
 * horizontal and vertical travel since ACTION_DOWN and refuses once the horizontal travel is
 * larger.
 */
package com.selvimex.core.android.widget;

import android.view.MotionEvent;

public class ScrollDirectionDetector {
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public boolean allowsVerticalScroll(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float currentX = event.getX();
                final float currentY = event.getY();
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;

                // Two moves of (5, 2) give totalDx 10 against totalDy 4, so the result is false; a
                // tie, and any action other than DOWN or MOVE, returns true.
                if(totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return true;

    }
}
