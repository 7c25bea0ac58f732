package com.selvimex.core.android.droppin.showonmap.presenter;

/**
 * Factory that builds a WikipediaPresenter with no arguments. The data source is set later by
 * WikipediaPresenterInjector.
 */
public final class WikipediaPresenterFactory implements g.c.c_2<WikipediaPresenter> {
  public WikipediaPresenterFactory() {
  }

  public static WikipediaPresenter create() {
    return new WikipediaPresenter();
  }
}
