/*
 * Tracks vertical movement from the ACTION_DOWN position. onSlopExceeded is called on every
 * ACTION_MOVE more than 10 pixels away from it, so it can fire many times in one gesture. onTouch
 * always returns false, leaving each event unconsumed for other handlers.
 */
package com.selvimex.core.android.search.ui;

import android.view.MotionEvent;
import android.view.View;

public abstract class TouchSlopListener implements View.OnTouchListener {

    private float startY;

    private float deltaY;

    private final float touchSlop = 10;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = absoluteDelta(event.getY());
                if (deltaY > touchSlop) {
                    onSlopExceeded();
                }
                break;
            default:
                break;
        }

        return false;
    }

    public abstract void onSlopExceeded();

    private float absoluteDelta(float y) {
        return Math.abs(y - startY);
    }

}
