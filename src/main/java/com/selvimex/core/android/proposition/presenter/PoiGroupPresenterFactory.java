/*
 * Builds a PoiGroupPresenter around the given TipDroppinPresenter, which becomes the source its
 * searches query.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.droppin.TipDroppinPresenter;

public abstract class PoiGroupPresenterFactory implements dagger.internal.Factory<PoiGroupPresenter> {
  public static PoiGroupPresenter create(TipDroppinPresenter store) {
    return new PoiGroupPresenter(store);
  }

}
