/*
 * Writes TipPresenter's package-private mapper and dataSource fields. showOnMap needs the data
 * source through getDataSource, and injectMapper replaces the constructor's mapper.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper;
import com.selvimex.core.android.droppin.showonmap.source.TipSource;

public abstract class TipPresenterInjector implements dagger.MembersInjector<TipPresenter> {
  public TipPresenterInjector() {
  }

  public static void injectMapper(TipPresenter instance, TipResultMapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectDataSource(TipPresenter instance, TipSource dataSource) {
    instance.dataSource = dataSource;
  }
}
