/*
 * Sends the tip id and address to TipRepository.postTip, subscribes on the TaskExecutor and
 * delivers the Response on the main scheduler. It follows the same steps as RemoteFetcherImpl with
 * a different repository and call.
 */
package com.selvimex.core.android.proposition.remote2;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.TipRepository;

import retrofit.client.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SecondaryRemoteFetcherImpl extends BasePresenter implements RemoteFetcher {
    TipRepository service;

    public SecondaryRemoteFetcherImpl(TaskExecutor executor, SchedulerProvider schedulers, TipRepository tips) {
        super(executor, schedulers);
        this.service = tips;
    }

    @Override
    public void fetch(String tipId, String address, Subscriber<Response> observable) {
        // No clear call precedes this assignment, so each fetch overwrites subscriptions directly.
        subscriptions = service.postTip(tipId, address)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(observable);
    }
}
