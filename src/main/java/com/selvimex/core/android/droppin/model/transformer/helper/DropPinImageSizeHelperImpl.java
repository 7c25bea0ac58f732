/*
 * Reads the screen width on every call, so the sizes follow changes in width; on a 1080-pixel
 * screen a small company image is 540 pixels wide and a preview 1080.
 */
package com.selvimex.core.android.droppin.model.transformer.helper;

import com.selvimex.core.android.CoreApplication;

/**
 * Sizes from the screen width: a small company image takes half of it, a show-on-map preview all
 * of it.
 */
public class DropPinImageSizeHelperImpl implements DropPinImageSizeHelper {
    private int screenWidthPx() {
        return CoreApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getSmallCompanyImageWidthPx() {
        // Integer division rounds down, so a width of 1081 gives 540.
        return screenWidthPx() / 2;
    }

    @Override
    public int getShowOnMapPreviewImageWidthPx() {
        return screenWidthPx();
    }
}
