/*
 * Creates a GalleryPresenter with no dependencies set; its fields must then be filled through
 * GalleryPresenterInjector.
 */
package com.selvimex.core.android.images.gallery.presenter;

import dagger.internal.Factory;

public abstract class GalleryPresenterFactory implements Factory<GalleryPresenter> {
  public static GalleryPresenter newInstance() {
    return new GalleryPresenter();
  }
}
