/*
 * Writes a MapDetailPresenter into CreateTipDetailFragment's package-private field, which it can
 * reach because both share this package.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.proposition.presenter.MapDetailPresenter;

import dagger.MembersInjector;

public abstract class CreateTipDetailFragmentInjector implements MembersInjector<CreateTipDetailFragment> {
  public static void injectPresenter(CreateTipDetailFragment instance, MapDetailPresenter mapDetailPresenter) {
    instance.mapDetailPresenter = mapDetailPresenter;
  }
}
