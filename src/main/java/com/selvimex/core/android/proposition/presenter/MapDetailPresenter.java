/*
 * Detail presenter that plugs a TipListPresenter loader and a LocalTipLoader vote loader into the
 * shared detail flow. pause runs the shared pause and then clears the vote loader. refresh only
 * shows the empty state.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.tip.presenter.TipBasePresenter;
import com.selvimex.core.android.tip.presenter.TipListPresenter;
import com.selvimex.core.android.proposition.loader.LocalTipLoader;
import com.selvimex.core.android.proposition.loader.SourcedTipLoader;

public class MapDetailPresenter extends AbstractDetailPresenter {
    TipListPresenter detailRepository;
    LocalTipLoader voteRepository;

    @Override
    protected TipBasePresenter getDetailRepository() {
        return detailRepository;
    }

    @Override
    protected SourcedTipLoader getVoteRepository() {
        return voteRepository;
    }

    @Override
    protected MapState adjustViewport(MapState camera) {
        // Ignores the passed camera and centres on the loaded detail, so propositionDetail must
        // already be set.
        return CameraPosition.fromCenter(propositionDetail.getLocation());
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
