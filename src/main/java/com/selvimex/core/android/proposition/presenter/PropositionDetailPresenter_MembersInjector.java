/*
 * Static setters for PropositionDetailPresenter's detail loader and vote loader. The two
 * repository getters return these fields, so both must be set before openImageViewer or pause
 * runs.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.presenter.TipDetailPresenter;
import com.selvimex.core.android.proposition.loader.LegacyTipLoader;

import dagger.MembersInjector;

public abstract class PropositionDetailPresenter_MembersInjector implements MembersInjector<PropositionDetailPresenter> {
  public static void injectDetailRepository(PropositionDetailPresenter instance, TipDetailPresenter detailRepository) {
    instance.detailRepository = detailRepository;
  }

  public static void injectVoteRepository(PropositionDetailPresenter instance, LegacyTipLoader voteRepository) {
    instance.voteRepository = voteRepository;
  }
}
