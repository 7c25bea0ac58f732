/*
 * Static setters for EventPresenter's transformer, event repository and vote loader. The
 * transformer and repository are used once openImageViewer starts a load. The vote loader is read
 * when resume builds the voter, so it must be set before resume.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.proposition.details.model.EventDetailTransformer;
import com.selvimex.core.android.tip.presenter.EventDetailPresenter;
import com.selvimex.core.android.proposition.loader.RemoteTipLoader;

import dagger.MembersInjector;

public abstract class EventPresenter_MembersInjector implements MembersInjector<EventPresenter> {
  public static void injectTransformer(EventPresenter instance, EventDetailTransformer transformer) {
    instance.transformer = transformer;
  }

  public static void injectRepository(EventPresenter instance, EventDetailPresenter repository) {
    instance.repository = repository;
  }

  public static void injectVoteRepository(EventPresenter instance, RemoteTipLoader voteRepository) {
    instance.voteRepository = voteRepository;
  }
}
