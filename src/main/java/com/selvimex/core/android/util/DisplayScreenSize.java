/*
 * Supplies the screen's pixel width and height, reading fresh metrics on every call.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.location2.Dimensions;

public class DisplayScreenSize implements Dimensions {

    @Override
    public int getWidth() {
        return ScreenUtils.getMetrics2().widthPixels;
    }

    @Override
    public int getHeight() {
        return ScreenUtils.getMetrics2().heightPixels;
    }

}
