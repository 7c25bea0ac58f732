/*
 * Loads tips near a point from TipRepository and passes them, mapped into a keyed collection, to
 * the caller's subscriber.
 */
package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.cache.TipRepository;
import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.datasource.RemoteDataSource;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TipSource extends RemoteDataSource<TipUI, TipsResponse> {
    TipRepository repository;

    /**
     * The executor and schedulers go to RemoteDataSource, which holds the fields load uses.
     */
    public TipSource(TipRepository repository, TaskExecutor taskExecutor, SchedulerProvider schedulers) {
        super(taskExecutor, schedulers);
        this.repository = repository;
    }

    @Override
    public void load(final GeoPoint geoPoint,
                     Func1<TipsResponse, KeyedResultCollection<TipUI>> itemMapper,
                     Subscriber<KeyedResultCollection<TipUI>> subscriber) {
        // Passes the same 10d and 50 arguments as EventSource. getTips runs on the calling thread,
        // subscription and mapping run on the executor, and results and errors arrive on the main
        // scheduler.
        repository.getTips(geoPoint, 10d, 50)
                .map(itemMapper)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }

}
