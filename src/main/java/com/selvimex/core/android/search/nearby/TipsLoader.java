/*
 * Loads tips around a point as a PropositionsUI of TipUI. It first clears the tip repository, then
 * asks it for tips with the fixed arguments 10.0 and 50, maps the response with the caller's
 * function and delivers on the main scheduler. clear is called on the calling thread before the
 * request observable is built.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.cache.TipRepository;

import javax.inject.Inject;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TipsLoader extends BasePresenter {

    @Inject
    TipRepository tipsSource;

    public TipsLoader(TaskExecutor executor, SchedulerProvider schedulerProvider, TipRepository tipRepository) {
        super(executor, schedulerProvider);
        this.tipsSource = tipRepository;
    }

    private void clearTips() {
        tipsSource.clear();
    }

    /**
     * Errors are converted before map, so func must accept the response from
     * TipsResponse.newErrorResponse() as well as real results.
     */
    public void loadTips(GeoPoint geoPoint, Func1<TipsResponse, PropositionsUI<TipUI>> func, Subscriber<PropositionsUI<TipUI>> subscriber) {

        clearTips();

        // A fetch error becomes an error response rather than reaching onError.
        subscriptions = tipsSource
                .getTips(geoPoint, 10.0, 50)
                .onErrorReturn(throwable -> TipsResponse.newErrorResponse())
                .map(func)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }
}
