package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.proposition.details.model.EventDetailTransformer;
import com.selvimex.core.android.tip.presenter.EventDetailPresenter;
import com.selvimex.core.android.proposition.loader.RemoteTipLoader;

import g.b;

/**
 * Sets the transformer, the detail repository and the remote vote loader.
 */
public final class EventPresenter_MembersInjector implements b<EventPresenter> {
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
