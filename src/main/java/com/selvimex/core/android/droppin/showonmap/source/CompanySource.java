/*
 * Loads company drop-pin data for a point from DropPinRepository and delivers it, mapped into a
 * keyed collection, to the caller's subscriber.
 */
package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.cache.DropPinRepository;
import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.datasource.RemoteDataSource;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CompanySource extends RemoteDataSource<CompanyUI, DropPinResponse> {
    DropPinRepository repository;

    /**
     * The repository is kept here. The executor and schedulers go to RemoteDataSource, which holds
     * the fields load uses.
     */
    public CompanySource(DropPinRepository repository, TaskExecutor taskExecutor, SchedulerProvider schedulers) {
        super(taskExecutor, schedulers);
        this.repository = repository;
    }

    @Override
    public void load(final GeoPoint geoPoint,
                     Func1<DropPinResponse, KeyedResultCollection<CompanyUI>> itemMapper,
                     Subscriber<KeyedResultCollection<CompanyUI>> subscriber) {
        // repository.fetch is called on the calling thread to build the observable. subscribeOn
        // moves the subscription, with the work done on subscribing and the mapping, onto the
        // executor. observeOn hands onNext, onError and onCompleted to the main scheduler. An
        // exception in the mapper reaches the subscriber's onError, because RxJava's map reports
        // it there.
        repository.fetch(geoPoint)
                .map(itemMapper)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }

}
