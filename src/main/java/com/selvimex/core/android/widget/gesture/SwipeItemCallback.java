/*
 * Configures ItemTouchHelper for rows that can only be swiped. Drag moves are refused, and
 * SwipeCallback enables swipes in both horizontal directions for each holder. A swiping row fades
 * as it slides. After a completed swipe the callback is notified and the row's full opacity is
 * restored.
 */
package com.selvimex.core.android.widget.gesture;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemCallback extends ItemTouchHelper.Callback {

    private final SwipeCallback callback;

    public SwipeItemCallback(SwipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if(callback != null) {
            callback.onItemSwiped(viewHolder, direction);
        }

        // Undoes the fade applied in onChildDraw, so the holder's view does not stay dimmed when
        // it is reused.
        viewHolder.itemView.setAlpha(1);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, callback.isItemSwipeable(viewHolder) ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float width = viewHolder.itemView.getWidth();
            // Reaches full transparency at half the width. For example, width 400 and dX -100 give
            // 1 - 200/400 = 0.5, and any |dX| of 200 or more is clamped to 0.
            float alpha = Math.max(1.f - (Math.abs(dX) * 2.f) / width, 0f);
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
