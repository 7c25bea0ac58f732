/*
 * Dagger factory for ImageUrlBuilder. A single static provider instance is shared, and get()
 * returns a newly constructed builder on every call.
 */
package com.selvimex.core.android.proposition.util;

public final class ImageUrlBuilderProvider implements dagger.internal.Factory<ImageUrlBuilder>{
    private static final ImageUrlBuilderProvider instance = new ImageUrlBuilderProvider();

    public static ImageUrlBuilderProvider getInstance(){
        return instance;
    }

    public static ImageUrlBuilder create(){
        return new ImageUrlBuilder();
    }

    @Override
    public ImageUrlBuilder get() {
        return create();
    }
}
