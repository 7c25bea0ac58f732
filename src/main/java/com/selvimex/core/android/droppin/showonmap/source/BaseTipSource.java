/*
 * Base for sources that look up tip entities by a string key. query runs the subclass's repository
 * fetch, applies the caller's mapping, and hands each mapped result to the caller's subscriber.
 */
package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.droppin.showonmap.model.TipResult;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.feature.source.DataSource;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseTipSource extends BasePresenter {

    protected BaseTipSource(TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
    }

    public void query(String firClass, Func1<TipEntity, TipResult> mapFunc,
                      Subscriber<TipResult> subscriber) {
        // The subscription runs on the executor and results come back on the main scheduler. The
        // returned Subscription is dropped, so only the subscriber can end it.
        getRepository().fetch(firClass)
                .map(mapFunc)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }

    protected abstract DataSource<TipEntity> getRepository();

}
