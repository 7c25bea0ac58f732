/*
 * Static helper that puts the given WikipediaPresenter into the Wikipedia fragment's presenter
 * field.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.droppin.showonmap.presenter.WikipediaPresenter;

public abstract class WikipediaShowOnMapFragmentInjector
    implements dagger.MembersInjector<WikipediaShowOnMapFragment> {

  public static void injectPresenter(WikipediaShowOnMapFragment instance,
      WikipediaPresenter presenter) {
    instance.presenter = presenter;
  }
}
