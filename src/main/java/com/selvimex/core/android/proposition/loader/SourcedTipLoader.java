/*
 * Shares the two fetch pipelines among loaders that differ only in where responses come from.
 * Subclasses return a ResponseDataSource from tipSource, and this class chains the request, the
 * worker executor and the main scheduler around it. These are the same steps RemoteTipLoader
 * applies to its EventRepository.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.feature.source.ResponseDataSource;
import com.selvimex.core.android.proposition.error.ConflictException;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class SourcedTipLoader extends BaseTipLoader {
    protected SourcedTipLoader(TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
    }

    /**
     * Read on every fetch rather than cached, so a source injected after construction is picked
     * up.
     */
    protected abstract ResponseDataSource<TipEntity> tipSource();

    @Override
    public void fetchSimple(String coordinates, Subscriber<Response> observer) {
        clear();
        subscriptions = tipSource().fetchAddressResponse(coordinates)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(observer);
    }

    @Override
    public void fetchWithConflictFallback(String coordinates, Subscriber<Response> observer) {
        clear();
        // Maps only a RetrofitError with a non-null response whose status is 409 to
        // ConflictException; a 404, for example, reaches the observer as the original error.
        subscriptions = tipSource().fetchReverseResponse(coordinates)
                .onErrorResumeNext(e -> Observable.error(e instanceof RetrofitError
                        && ((RetrofitError) e).getResponse() != null
                        && ((RetrofitError) e).getResponse().getStatus() == 409 ? new ConflictException() : e))
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(observer);
    }
}
