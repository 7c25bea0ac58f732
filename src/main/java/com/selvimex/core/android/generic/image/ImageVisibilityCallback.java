/*
 * Shows the image view when an image load succeeds and sets it to GONE when the load fails, so a
 * failed image takes no space in the layout.
 */
package com.selvimex.core.android.generic.image;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class ImageVisibilityCallback implements Callback {

    private final ImageView imageView;

    public ImageVisibilityCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onError() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        imageView.setVisibility(View.VISIBLE);
    }
}
