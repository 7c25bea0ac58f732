package com.selvimex.core.android.proposition.edit.view;

import com.selvimex.core.android.proposition.support.PropositionImageCache;
import com.selvimex.core.android.mvp.map.presenter.MapPresenter;
import com.selvimex.core.android.tips.TipsImageCropper;

import g.b;

/**
 * Sets the three injected fields directly, so they must stay non-private.
 */
public final class PropositionFormFragmentInjector implements b<PropositionFormFragment> {
  public static void injectPhotoPicker(PropositionFormFragment instance, TipsImageCropper photoPicker) {
    instance.photoPicker = photoPicker;
  }

  public static void injectDatePresenter(PropositionFormFragment instance, PropositionImageCache datePresenter) {
    instance.datePresenter = datePresenter;
  }

  public static void injectMapPresenter(PropositionFormFragment instance, MapPresenter mapPresenter) {
    instance.mapPresenter = mapPresenter;
  }
}
