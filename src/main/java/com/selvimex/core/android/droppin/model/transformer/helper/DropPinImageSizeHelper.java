/*
 * Interface so that the width source can be swapped, as DropPinImageSizeHelperImpl does by
 * deriving the widths from the screen.
 */
package com.selvimex.core.android.droppin.model.transformer.helper;

/**
 * Widths in pixels that the drop pin and show-on-map images are requested in.
 */
public interface DropPinImageSizeHelper {
    int getSmallCompanyImageWidthPx();

    int getShowOnMapPreviewImageWidthPx();
}
