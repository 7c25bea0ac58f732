/*
 * Loader that sends both requests straight to the EventRepository in its service field, which
 * RemoteTipLoaderMembersInjector.injectService sets after construction. Each fetch calls clear
 * before replacing subscriptions, subscribes on the TaskExecutor and delivers results to the
 * observer on the main scheduler.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.proposition.error.ConflictException;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RemoteTipLoader extends BaseTipLoader {

    EventRepository service;

    public RemoteTipLoader(TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
    }

    @Override
    public void fetchWithConflictFallback(String coordinates, Subscriber<Response> observer) {
        clear();
        // Only a RetrofitError that carries a response with status 409 becomes ConflictException.
        // A 500 passes through as the original RetrofitError, and so does a failure with no
        // response at all.
        subscriptions = service.fetchReverseResponse(coordinates)
                .onErrorResumeNext(e -> Observable.error(e instanceof RetrofitError
                        && ((RetrofitError) e).getResponse() != null
                        && ((RetrofitError) e).getResponse().getStatus() == 409 ? new ConflictException() : e))
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(observer);
    }

    @Override
    public void fetchSimple(String coordinates, Subscriber<Response> observer) {
        clear();
        // Uses fetchAddressResponse rather than fetchReverseResponse, and forwards every error
        // unchanged.
        subscriptions = service.fetchAddressResponse(coordinates)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(observer);
    }
}
