/*
 * Detail presenter that plugs a TipDetailPresenter loader and a LegacyTipLoader vote loader into
 * the shared detail flow. pause runs the shared pause, which disposes the voter and clears the
 * detail loader, and then clears the vote loader. refresh shows the empty state without reloading.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.tip.presenter.TipBasePresenter;
import com.selvimex.core.android.tip.presenter.TipDetailPresenter;
import com.selvimex.core.android.proposition.loader.LegacyTipLoader;
import com.selvimex.core.android.proposition.loader.SourcedTipLoader;

public class PropositionDetailPresenter extends AbstractDetailPresenter {
    TipDetailPresenter detailRepository;
    LegacyTipLoader voteRepository;

    @Override
    protected TipBasePresenter getDetailRepository() {
        return detailRepository;
    }

    @Override
    protected SourcedTipLoader getVoteRepository() {
        return voteRepository;
    }

    @Override
    public void openImageViewer(String id) {
        super.openImageViewer(id);
    }

    @Override
    public void pause() {
        super.pause();
        voteRepository.clear();
    }

    public void refresh() {
        view.showEmptyState();
    }

    @Override public void resume() {

    }
}
