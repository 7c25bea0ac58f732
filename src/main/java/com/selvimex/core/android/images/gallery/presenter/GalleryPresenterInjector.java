/*
 * Sets GalleryPresenter's package-private interactor and params fields after construction. This is
 * the only place they are assigned, so loadGallery, pause and destroy need injectInteractor to
 * have run first.
 */
package com.selvimex.core.android.images.gallery.presenter;

import com.selvimex.core.android.socialhub.imagelayout.ImageLayoutCalculator;
import com.selvimex.core.android.images.gallery.interactor.GalleryInteractor;

import dagger.MembersInjector;

public abstract class GalleryPresenterInjector implements MembersInjector<GalleryPresenter> {
  public static void injectInteractor(GalleryPresenter instance, GalleryInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectParams(GalleryPresenter instance, ImageLayoutCalculator params) {
    instance.params = params;
  }

}
