/*
 * Shared detail-screen presenter. openImageViewer stores the id and loads the tip through the
 * subclass's detail loader, and onTipLoaded builds a PropositionVoter over the subclass's vote
 * loader for that stored id. vote() calls the voter directly, so it has to come after a tip has
 * loaded. pause disposes the voter if one exists and then clears the detail loader.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.details.view.TipDetailScreen;
import com.selvimex.core.android.proposition.generic.TipDetailPresenter;
import com.selvimex.core.android.tip.presenter.TipBasePresenter;
import com.selvimex.core.android.proposition.loader.SourcedTipLoader;
import com.selvimex.core.android.proposition.support.PropositionVoter;

public abstract class AbstractDetailPresenter extends TipDetailPresenter<TipDetailScreen> {
    protected String propositionId;
    protected PropositionVoter voter;

    /**
     * Each subclass supplies this loader. openImageViewer loads through it and pause clears it, so
     * it must be set before either call.
     */
    protected abstract TipBasePresenter getDetailRepository();
    protected abstract SourcedTipLoader getVoteRepository();

    @Override
    public void openImageViewer(String id) {
        this.propositionId = id;
        getDetailRepository().loadTipDetail(id, new TipEntityMapper(), new TipDetailSubscriber());
    }

    @Override
    public void onTipLoaded(TipDetailUI detail){
        voter = new PropositionVoter(propositionDetail, view, propositionId, getVoteRepository());
        voter.setProposition(propositionDetail);
    }

    @Override public void destroy() {

    }

    public void retry() {
        view.setTipTitle(propositionId);
    }

    public void vote() {
        voter.toggleVote();
    }

    @Override
    public void pause() {
        if (voter != null) {
            voter.dispose();
        }

        getDetailRepository().clear();
    }
}
