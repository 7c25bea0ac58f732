/*
 * Reads cached tips from MyTipRepository, either as the raw TipDb observable or mapped to
 * TipDetailUI for a caller's subscriber. The repository comes from the constructor and may later
 * be replaced by the members injector.
 */
package com.selvimex.core.android.tip.presenter;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.list.model.ui.TipDb;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.mytip.repository.MyTipRepository;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TipDbPresenter extends BasePresenter {

    MyTipRepository tipDbRepository;

    public TipDbPresenter(TaskExecutor executor, SchedulerProvider schedulers,
                          MyTipRepository repository) {
        super(executor, schedulers);
        this.tipDbRepository = repository;
    }

    /**
     * Returns the cached-tip observable with no schedulers applied, so the caller chooses threads
     * and subscribes.
     */
    public Observable<TipDb> loadTipDb(String id) {
        return tipDbRepository.loadCachedTip(id);
    }

    public void loadTipDetail(final String id,
                              Func1<TipEntity, TipDetailUI> mapTipEntityToUI,
                              Subscriber<TipDetailUI> subscriber) {
        subscriptions = tipDbRepository
                .loadCachedTip(id)
                .map(mapTipEntityToUI)
                .observeOn(schedulers.mainScheduler())
                .subscribeOn(Schedulers.from(executor))
                .subscribe(subscriber);
    }
}
