package com.selvimex.core.android.images.gallery.presenter;

import g.c.c_2;

public final class GalleryPresenterFactory implements c_2<GalleryPresenter> {
  /**
   * Creates a presenter with no interactor or params set; the injector has to fill them.
   */
  public static GalleryPresenter newInstance() {
    return new GalleryPresenter();
  }
}
