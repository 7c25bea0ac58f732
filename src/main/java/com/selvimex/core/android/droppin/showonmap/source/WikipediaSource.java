/*
 * Loads Wikipedia results near a point from WikipediaRepository and passes them, mapped into a
 * keyed collection, to the caller's subscriber.
 */
package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.cache.WikipediaRepository;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.datasource.RemoteDataSource;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WikipediaSource extends RemoteDataSource<WikipediaUI, WikipediaResponse> {
    /**
     * Final and set only by the constructor, unlike the package-private repositories of the other
     * sources.
     */
    private final WikipediaRepository repository;

    public WikipediaSource(WikipediaRepository repository, TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
        this.repository = repository;
    }

    @Override
    public void load(final GeoPoint geoPoint,
                     Func1<WikipediaResponse, KeyedResultCollection<WikipediaUI>> itemMapper,
                     Subscriber<KeyedResultCollection<WikipediaUI>> subscriber) {
        // fetch runs on the calling thread. subscribeOn moves the subscription and mapping onto
        // the executor, and observeOn delivers results and errors on the main scheduler. The
        // Subscription is not kept, so the subscriber is the only way to stop it.
        repository.fetch(geoPoint)
                .map(itemMapper)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);

    }
}
