/*
 * Dagger factory returning a new SelectAddressPresenter per get; view, location and use case are
 * set afterwards.
 */
package com.selvimex.core.android.feature.address.presenter;

import dagger.internal.Factory;

public final class SelectAddressPresenterFactory
implements Factory<SelectAddressPresenter> {

  @Override
  public SelectAddressPresenter get() {
    return create();
  }

  public static SelectAddressPresenter create() {
    return new SelectAddressPresenter();
  }

}
