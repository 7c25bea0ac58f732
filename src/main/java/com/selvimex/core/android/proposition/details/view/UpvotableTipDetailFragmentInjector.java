/*
 * Stores a MapEventPublisher, passed as upvoteController, into UpvotableTipDetailFragment's
 * mapEventPublisher field, overwriting any previous one.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.map.listener.MapEventPublisher;

import dagger.MembersInjector;

public abstract class UpvotableTipDetailFragmentInjector implements MembersInjector<UpvotableTipDetailFragment> {
  public static void injectPresenter(UpvotableTipDetailFragment instance, MapEventPublisher upvoteController) {
    instance.mapEventPublisher = upvoteController;
  }
}
