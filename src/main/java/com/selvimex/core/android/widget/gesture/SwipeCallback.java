/*
 * Decides whether a RecyclerView holder may be swiped and receives the swipe once it completes.
 */
package com.selvimex.core.android.widget.gesture;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeCallback {

    boolean isItemSwipeable(RecyclerView.ViewHolder currentAction);
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction);

}
