/*
 * Stores a PoiGroupPresenter into PreviewMapTipDetailFragment's package-private presenter field,
 * overwriting any previous one.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.proposition.presenter.PoiGroupPresenter;

import dagger.MembersInjector;

public abstract class PreviewMapTipDetailFragmentInjector implements MembersInjector<PreviewMapTipDetailFragment> {
  public static void injectPresenter(PreviewMapTipDetailFragment instance, PoiGroupPresenter presenter) {
    instance.presenter = presenter;
  }
}
