package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.droppin.TipDroppinPresenter;

/**
 * Factory that passes the store to the PoiGroupPresenter constructor.
 */
public final class PoiGroupPresenterFactory implements g.c.c_2<PoiGroupPresenter> {
  public static PoiGroupPresenter create(TipDroppinPresenter store) {
    return new PoiGroupPresenter(store);
  }

}
