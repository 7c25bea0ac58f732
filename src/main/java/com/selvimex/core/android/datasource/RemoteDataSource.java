/*
 * Abstract presenter that fetches data for a geographic position. A subclass's load turns the raw
 * V result into a KeyedResultCollection of T with the caller's mapper and delivers it to the
 * caller's subscriber.
 */
package com.selvimex.core.android.datasource;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;

import rx.Subscriber;
import rx.functions.Func1;

public abstract class RemoteDataSource<T, V> extends BasePresenter {
    protected RemoteDataSource(TaskExecutor executor, SchedulerProvider schedulerProvider) {
        super(executor, schedulerProvider);
    }

    public abstract void load(GeoPoint position, Func1<V, KeyedResultCollection<T>> mapper,
                              Subscriber<KeyedResultCollection<T>> subscriber);
}
