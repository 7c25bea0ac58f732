/*
 * Sets WikipediaPresenter's data source, the only field injected here; showOnMap reads it through
 * getDataSource.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.source.WikipediaSource;

public abstract class WikipediaPresenterInjector implements dagger.MembersInjector<WikipediaPresenter> {
  public WikipediaPresenterInjector() {
  }

  public static void injectDataSource(WikipediaPresenter instance, WikipediaSource dataSource) {
    instance.dataSource = dataSource;
  }
}
