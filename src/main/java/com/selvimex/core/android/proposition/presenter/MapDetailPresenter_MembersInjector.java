/*
 * Static setters for MapDetailPresenter's detail loader and vote loader. The two repository
 * getters return these fields, so both must be set before openImageViewer or pause runs.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.presenter.TipListPresenter;
import com.selvimex.core.android.proposition.loader.LocalTipLoader;

import dagger.MembersInjector;

public abstract class MapDetailPresenter_MembersInjector implements MembersInjector<MapDetailPresenter> {
  public static void injectDetailRepository(MapDetailPresenter instance, TipListPresenter detailRepository) {
    instance.detailRepository = detailRepository;
  }

  public static void injectVoteRepository(MapDetailPresenter instance, LocalTipLoader voteRepository) {
    instance.voteRepository = voteRepository;
  }
}
