package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.search.nearby.TipsPresenter;

/**
 * Factory that passes the TipsPresenter to the LocationPresenter constructor.
 */
public final class LocationPresenterFactory implements g.c.c_2<LocationPresenter> {
  public static LocationPresenter create(TipsPresenter tipsPresenter) {
    return new LocationPresenter(tipsPresenter);
  }

}
