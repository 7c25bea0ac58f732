/*
 * Adds the same spacing to every item along one axis, left and right when horizontal and top and
 * bottom otherwise. Neighbouring items are therefore separated by twice the spacing: with a
 * spacing of 8, items are 16 apart and 8 from each end.
 */
package com.selvimex.core.android.search.results;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration
extends RecyclerView.ItemDecoration {
    private boolean horizontal;
    private int spacing;

    public SpacingItemDecoration(boolean horizontal, int spacing) {
        this.horizontal = horizontal;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (this.horizontal) {
            rect.right = rect.left = this.spacing;
            return;
        }
        rect.top = rect.bottom = this.spacing;
    }
}
