/*
 * Stores four values once in the constructor, in the order left, top, right, bottom, and returns
 * each one unchanged from its Padding getter. The fields are final, so one instance always reports
 * the same padding.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.location2.Padding;

/**
 * A map padding with fixed pixel values for the left, top, right and bottom sides.
 */
public class FixedMapPadding implements Padding {
    private final int left, top, right, bottom;

    public FixedMapPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public int getLeft() {
        return left;
    }

    @Override
    public int getTop() {
        return top;
    }

    @Override
    public int getRight() {
        return right;
    }

    @Override
    public int getBottom() {
        return bottom;
    }
}
