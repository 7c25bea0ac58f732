package com.selvimex.core.android.feature.address.presenter;

import g.c.c_2;

public final class SelectAddressPresenterFactory
implements c_2<SelectAddressPresenter> {

  @Override
  public SelectAddressPresenter get() {
    return create();
  }

  /**
   * Returns a presenter without its use case or view; both must be set before use.
   */
  public static SelectAddressPresenter create() {
    return new SelectAddressPresenter();
  }

}
