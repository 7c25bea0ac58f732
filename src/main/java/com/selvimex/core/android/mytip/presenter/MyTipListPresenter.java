/*
 * Drives the screen that lists the user's own tips. loadTips shows a loading state, then gives the
 * fetch use case a new subscriber; that subscriber turns each delivered entity list into UI models
 * and passes them to the view, or shows an error. The open methods pick a fragment from the item's
 * type, and deleteTip hands deletion to a background service through an Intent. attachView must be
 * called before any method that touches the view. pause unsubscribes the subscriber from the
 * latest load.
 */
package com.selvimex.core.android.mytip.presenter;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Activity;
import android.content.Intent;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.proposition.details.view.PropositionTipDetailFragment;
import com.selvimex.core.android.proposition.edit.view.EditPropositionFragment;
import com.selvimex.core.android.proposition.list.model.transformer.MyTipListTransformer;
import com.selvimex.core.android.proposition.list.model.ui.MyTipUI;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.list.service.DeleteTipService;
import com.selvimex.core.android.proposition.list.view.PropositionListView;
import com.selvimex.core.android.proposition.draft.view.AddTipFragment;
import com.selvimex.core.android.proposition.tips.FetchMyTipsUseCase;

import java.util.List;

import rx.Subscriber;

public class MyTipListPresenter implements Lifecycle {

    private static final String TAG = "a";

    /**
     * Holds only the subscriber from the most recent loadTips, so pause can cancel that load but
     * no earlier one.
     */
    private Subscriber<List<TipEntity>> subscription;

    FetchMyTipsUseCase tipLoader;
    MyTipListTransformer transformer;

    /**
     * Stays null until attachView; loadTips, the open methods and the subscriber callbacks all
     * dereference it.
     */
    PropositionListView view;

    public MyTipListPresenter(FetchMyTipsUseCase tipLoader, MyTipListTransformer transformer) {
        this.tipLoader = tipLoader;
        this.transformer = transformer;
    }

    /**
     * A new subscriber is built for each load because an RxJava 1 Subscriber stays unsubscribed
     * for good once pause has cancelled it.
     */
    private Subscriber<List<TipEntity>> createSubscriber() {
        return new Subscriber<List<TipEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged and shown, and there is no retry; the user must trigger
                // loadTips again.
                CoreLog.info(TAG, "fetchTipsData onError : " + e.toString());
                view.showError();
            }

            @Override
            public void onNext(List<TipEntity> entities) {
                // Each emission replaces the whole displayed list, so a use case that emits more
                // than once just redraws.
                List<MyTipUI> result = transformer.transformForUserTipList(entities);
                view.showTips(result);
            }
        };
    }

    public void loadTips() {
        view.showLoading();

        // The field is assigned before fetchTips is called, so a pause that arrives during the
        // fetch still finds this subscriber.
        subscription = createSubscriber();
        tipLoader.fetchTips(subscription);
    }

    public void openNewProposition() {
        AddTipFragment addTipFragment = AddTipFragment.newInstance();
        view.showFragment(addTipFragment, AddTipFragment.TAG);
    }

    /**
     * A NORMAL tip opens the edit screen, and a DRAFT reopens the add-tip screen loaded with the
     * draft's id. Any other type does nothing.
     */
    public void openEditProposition(MyTipUI ui) {
        switch (ui.getType()) {
            case NORMAL:
                EditPropositionFragment epf = EditPropositionFragment.newInstance(ui.getId());
                view.showFragment(epf, EditPropositionFragment.FRAGMENT_TAG);
                break;
            case DRAFT:
                AddTipFragment fragment = AddTipFragment.newInstanceForTip(ui.getId());
                view.showFragment(fragment, AddTipFragment.TAG);
                break;
            default:
                break;
        }
    }

    /**
     * Details exist only for NORMAL tips; tapping a DRAFT leads to the same add-tip screen that
     * editing uses.
     */
    public void openProposalDetails(MyTipUI ui) {

        switch (ui.getType()) {
            case NORMAL:
                PropositionTipDetailFragment detailFragment = PropositionTipDetailFragment.newInstance(ui.getId());
                view.showFragment(detailFragment, PropositionTipDetailFragment.TAG);
                break;
            case DRAFT:
                AddTipFragment addTipFragment = AddTipFragment.newInstanceForTip(ui.getId());
                view.showFragment(addTipFragment, AddTipFragment.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Nothing is reloaded on resume; tips come back only through another loadTips call.
     */
    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Deletion runs in a service keyed by id and type, not through the use case, and this method
     * does not refresh the list.
     */
    public void deleteTip(MyTipUI ui, Activity activity) {
        Intent intent = DeleteTipService.createDeleteIntent(activity, ui.getId(), ui.getType());
        activity.startService(intent);
    }

    public void attachView(PropositionListView view) {
        this.view = view;
    }
}
