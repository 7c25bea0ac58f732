/*
 * Static helper that puts the given CompanyPresenter into the fragment's package-private presenter
 * field and does nothing else.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenter;

public abstract class CategoryDropPinShowOnMapFragmentInjector
    implements dagger.MembersInjector<CategoryDropPinShowOnMapFragment> {

  public static void injectPresenter(CategoryDropPinShowOnMapFragment instance, CompanyPresenter presenter) {
    instance.presenter = presenter;
  }
}
