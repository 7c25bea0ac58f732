package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import retrofit.client.Response;

import rx.Subscriber;

/**
 * Base for loaders that request a server response for a single query.
 */
public abstract class BaseTipLoader extends BasePresenter {

    /**
     * Executor and schedulers are kept by BasePresenter and set the threads that every subclass
     * request uses.
     */
    protected BaseTipLoader(TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
    }

    /**
     * Requests the response; an HTTP 409 is delivered to the observer as a ConflictException.
     */
    public abstract void fetchWithConflictFallback(String coordinates, Subscriber<Response> observer);

    /**
     * Requests the response without any error mapping.
     */
    public abstract void fetchSimple(String coordinates, Subscriber<Response> observer);
}
