/*
 * Sets GalleryFragment's package-private presenter field, which onViewCreated needs before
 * attachView and loadGallery.
 */
package com.selvimex.core.android.images.gallery.view;

import com.selvimex.core.android.images.gallery.presenter.GalleryPresenter;

import dagger.MembersInjector;

public abstract class GalleryFragmentInjector implements MembersInjector<GalleryFragment> {
  public static void injectPresenter(GalleryFragment instance, GalleryPresenter presenter) {
    instance.presenter = presenter;
  }

}
