/*
 * Fetches one record by id from EventRepository, maps it with the caller's function into an
 * EventResult, and delivers it to the caller's subscriber. It uses the executor and schedulers
 * kept by BasePresenter.
 */
package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.droppin.showonmap.model.EventResult;
import com.selvimex.core.android.proposition.event.TipRecordSource;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PoiSource extends BasePresenter {

    EventRepository repository;

    public PoiSource(TaskExecutor executor, SchedulerProvider schedulers,
                     EventRepository repository) {
        super(executor, schedulers);
        this.repository = repository;
    }

    public void execute(String id, Func1<TipRecordSource, EventResult> mapFunc,
                        Subscriber<EventResult> subscriber) {
        // subscribeOn puts the subscription and the mapping on the executor; observeOn delivers
        // the result and any error on the main scheduler.
        repository.fetch(id)
                .map(mapFunc)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }
}
