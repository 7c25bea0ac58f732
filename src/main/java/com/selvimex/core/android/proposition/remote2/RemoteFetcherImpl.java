/*
 * Sends the two strings to EventRepository.postEvent, runs the request on the TaskExecutor and
 * delivers the Response to the subscriber on the main scheduler. Unlike the loaders, it does not
 * call clear before replacing subscriptions.
 */
package com.selvimex.core.android.proposition.remote2;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.EventRepository;

import retrofit.client.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RemoteFetcherImpl extends BasePresenter implements RemoteFetcher {
    EventRepository service;

    public RemoteFetcherImpl(TaskExecutor executor, SchedulerProvider schedulers, EventRepository tips) {
        super(executor, schedulers);
        this.service = tips;
    }

    @Override
    public void fetch(String lat, String lon, Subscriber<Response> observable) {
        // The interface's tipId and address arrive here as lat and lon and are passed on in that
        // order.
        subscriptions = service.postEvent(lat, lon)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(observable);
    }
}
