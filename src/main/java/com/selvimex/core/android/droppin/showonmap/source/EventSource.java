/*
 * Loads events near a point from EventRepository and passes them, mapped into a keyed collection,
 * to the caller's subscriber.
 */
package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.datasource.RemoteDataSource;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EventSource extends RemoteDataSource<EventUI, EventsResponse> {
    EventRepository repository;

    /**
     * The repository is kept here. The executor and schedulers go to RemoteDataSource, which
     * supplies the fields load uses.
     */
    public EventSource(EventRepository repository, TaskExecutor taskExecutor, SchedulerProvider schedulers) {
        super(taskExecutor, schedulers);
        this.repository = repository;
    }

    @Override
    public void load(final GeoPoint geoPoint,
                     Func1<EventsResponse, KeyedResultCollection<EventUI>> itemMapper,
                     Subscriber<KeyedResultCollection<EventUI>> subscriber) {
        // Passes the same 10d and 50 arguments as TipSource. getEvents itself runs on the calling
        // thread, subscription and mapping run on the executor, and results and errors arrive on
        // the main scheduler.
        repository.getEvents(geoPoint, 10d, 50)
                .map(itemMapper)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }

}
