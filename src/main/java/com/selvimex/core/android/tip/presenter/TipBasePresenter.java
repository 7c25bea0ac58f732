/*
 * Provides shared detail loading for tip presenters. A subclass picks the data source through
 * getRepository, and loadTipDetail fetches by id, maps the entity to TipDetailUI and delivers it
 * on the main scheduler. onDetailLoaded is a hook called for each mapped item before the
 * subscriber sees it; it does nothing here.
 */
package com.selvimex.core.android.tip.presenter;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.feature.source.DataSource;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class TipBasePresenter extends BasePresenter {

    public TipBasePresenter(TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
    }

    public void loadTipDetail(final String id,
            Func1<TipEntity, TipDetailUI> mapTipEntityToUI, Subscriber<TipDetailUI> subscriber) {
        // Each call overwrites the inherited subscriptions field with the new subscription, and
        // getRepository is read again on every call.
        subscriptions = getRepository().fetch(id)
                .map(mapTipEntityToUI)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .doOnNext(tipDetailUI -> onDetailLoaded(id, tipDetailUI))
                .subscribe(subscriber);
    }

    /**
     * Override to react to each loaded detail on the main scheduler.
     */
    protected void onDetailLoaded(String id, TipDetailUI prop) {
    }

    protected abstract DataSource<TipEntity> getRepository();
}
