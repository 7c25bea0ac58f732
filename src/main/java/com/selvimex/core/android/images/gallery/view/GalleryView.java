/*
 * Callbacks the presenter makes into the gallery screen; GalleryFragment implements them.
 */
package com.selvimex.core.android.images.gallery.view;

import com.selvimex.core.android.socialhub.imagelayout.ImageItem;

import java.util.List;

public interface GalleryView {
    void showItems(List<ImageItem> items);

    void postImageSelected(int adapterPosition);

    void openItem(ImageItem item);
}
