package com.selvimex.core.android.images.gallery.view;

import com.selvimex.core.android.images.gallery.presenter.GalleryPresenter;

import g.b;

/**
 * Sets the package-private presenter field used by GalleryFragment.
 */
public final class GalleryFragmentInjector implements b<GalleryFragment> {
  public static void injectPresenter(GalleryFragment instance, GalleryPresenter presenter) {
    instance.presenter = presenter;
  }

}
