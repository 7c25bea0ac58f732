/*
 * Loads one event's details and drives voting on it. openImageViewer stores the id and asks the
 * repository for the event, converting each record through the transformer. EventDetailSubscriber
 * stores the result as propositionDetail, shows it, and hands it to the voter if one exists.
 * resume builds the voter from whatever propositionDetail holds at that moment, so a resume before
 * data arrives is later completed by onNext.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.proposition.details.model.EventDetailTransformer;
import com.selvimex.core.android.proposition.details.model.EventDetailUI;
import com.selvimex.core.android.proposition.generic.BasePropositionPresenter;
import com.selvimex.core.android.proposition.preview.view.EventDetailView;
import com.selvimex.core.android.tip.presenter.EventDetailPresenter;
import com.selvimex.core.android.proposition.loader.RemoteTipLoader;
import com.selvimex.core.android.proposition.event.TipRecordSource;
import com.selvimex.core.android.proposition.support.PropositionVoter;

import rx.Subscriber;
import rx.functions.Func1;

/**
 * Presents event details and voting. The voter exists only after resume() has run.
 */
public class EventPresenter extends BasePropositionPresenter<EventDetailView> {
    EventDetailTransformer transformer;
    EventDetailPresenter repository;
    RemoteTipLoader voteRepository;
    private String propositionId;
    private PropositionVoter voter;

    @Override
    public void openImageViewer(String id) {
        propositionId = id;
        repository.fetchEventDetail(id, new EventDetailMapper(), new EventDetailSubscriber());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {
        // Each resume replaces the voter with a fresh one for the id stored by openImageViewer.
        voter = new PropositionVoter(propositionDetail, view, propositionId, voteRepository);
    }

    @Override
    public void pause() {
        repository.clear();
    }

    public void retry(){
        // No reload happens here; the view only receives a warning carrying the stored id.
        view.showWarning(propositionId);
    }

    /**
     * Throws NullPointerException if resume() has not created the voter.
     */
    public void vote(){
        voter.toggleVote();
    }

    public class EventDetailMapper implements Func1<TipRecordSource,EventDetailUI> {
        @Override
        public EventDetailUI call(TipRecordSource source) {
            return transformer.transform(source);
        }
    }

    public class EventDetailSubscriber extends Subscriber<EventDetailUI>{
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            CoreLog.logException(BasePropositionPresenter.TAG, e);
            // A failed load is logged and the screen falls back to the empty state.
            view.showEmptyState();
        }

        @Override
        public void onNext(EventDetailUI event) {
            propositionDetail = event;
            view.showEventDetail(event);

            // The null check is needed because the data can arrive before resume has created a
            // voter.
            if (voter != null){
                voter.setProposition(propositionDetail);
            }
        }
    }
}
