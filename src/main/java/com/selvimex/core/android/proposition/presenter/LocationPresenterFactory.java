/*
 * Builds a LocationPresenter around the given TipsPresenter, which becomes the source its searches
 * query.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.search.nearby.TipsPresenter;

public abstract class LocationPresenterFactory implements dagger.internal.Factory<LocationPresenter> {
  public static LocationPresenter create(TipsPresenter tipsPresenter) {
    return new LocationPresenter(tipsPresenter);
  }

}
