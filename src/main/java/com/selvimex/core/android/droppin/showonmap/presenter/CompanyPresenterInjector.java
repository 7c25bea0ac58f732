/*
 * Writes CompanyPresenter's package-private mapper and dataSource fields. Both must be set before
 * use: showOnMap asks getDataSource for the source, and each mapped response calls the mapper.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapper;
import com.selvimex.core.android.droppin.showonmap.source.CompanySource;

public abstract class CompanyPresenterInjector implements dagger.MembersInjector<CompanyPresenter> {
  public CompanyPresenterInjector() {
  }

  public static void injectMapper(CompanyPresenter instance, CompanyMapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectDataSource(CompanyPresenter instance, CompanySource dataSource) {
    instance.dataSource = dataSource;
  }
}
