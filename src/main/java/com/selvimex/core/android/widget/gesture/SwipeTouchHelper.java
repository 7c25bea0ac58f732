/*
 * Wires swipe handling into a RecyclerView. It installs an item animator that finishes additions
 * immediately. It creates one ItemTouchHelper on the first attach and reuses it afterwards.
 * Detaching sends a synthetic cancel before unhooking the helper.
 */
package com.selvimex.core.android.widget.gesture;

import android.view.MotionEvent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeTouchHelper {

    private ItemTouchHelper touchHelper;

    public void attachTo(RecyclerView recyclerView, SwipeCallback callback) {
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateAdd(RecyclerView.ViewHolder holder) {
                // Reports the add as finished immediately, so added items appear without an
                // animation.
                dispatchAddFinished(holder);
                return true;
            }
        });

        if(touchHelper == null) {
            // The helper keeps the callback from the first attach, and later attaches reuse it.
            touchHelper = new ItemTouchHelper(new SwipeItemCallback(callback));
        }

        touchHelper.attachToRecyclerView(recyclerView);
    }

    public void detach(RecyclerView recyclerView) {
        // Must follow an attachTo call, because touchHelper is null until then.
        sendCancelEvent(recyclerView);
        touchHelper.attachToRecyclerView(null);
    }

    private void sendCancelEvent(RecyclerView recyclerView) {
        // A cancel event at the list's position, passed through onInterceptTouchEvent so a gesture
        // in progress ends before the helper is removed.
        MotionEvent ev = MotionEvent.obtain(System.currentTimeMillis(),
                System.currentTimeMillis(),
                MotionEvent.ACTION_CANCEL,
                recyclerView.getX(),
                recyclerView.getY(),
                0);

        recyclerView.onInterceptTouchEvent(ev);
    }

}
