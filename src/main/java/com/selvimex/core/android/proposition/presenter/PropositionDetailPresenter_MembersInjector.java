package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tips.feature.data.detail.TipDetailPresenter;
import com.selvimex.core.android.proposition.loader.LegacyTipLoader;

import g.b;

/**
 * Sets the detail repository and the legacy vote loader.
 */
public final class PropositionDetailPresenter_MembersInjector implements b<PropositionDetailPresenter> {
  public static void injectDetailRepository(PropositionDetailPresenter instance, TipDetailPresenter detailRepository) {
    instance.detailRepository = detailRepository;
  }

  public static void injectVoteRepository(PropositionDetailPresenter instance, LegacyTipLoader voteRepository) {
    instance.voteRepository = voteRepository;
  }
}
