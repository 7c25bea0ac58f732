/*
 * Builds a WikipediaPresenter with its own mapper; only the data source is left for
 * WikipediaPresenterInjector.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

public abstract class WikipediaPresenterFactory implements dagger.internal.Factory<WikipediaPresenter> {
  public WikipediaPresenterFactory() {
  }

  public static WikipediaPresenter create() {
    return new WikipediaPresenter();
  }
}
