/*
 * Loads event details for a query and gives them to a subscriber as UI models. When the settings
 * enable events, the repository response is mapped on the task executor and observed on the main
 * scheduler; otherwise the subscriber receives a single null. service, transformer and
 * networkMonitor are set by field injection after construction, so they must be set before
 * loadEvents is called.
 */
package com.selvimex.core.android.proposition.events;

import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.proposition.event.TipRecordSource;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.details.model.EventDetailTransformer;
import com.selvimex.core.android.proposition.details.model.EventDetailUI;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EventDetailsInteractor extends BasePresenter {

    EventRepository service;

    EventDetailTransformer transformer;

    PropositionSettings networkMonitor;


    public EventDetailsInteractor(TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
    }

    public void loadEvents(String source, Subscriber<List<EventDetailUI>> subscriber) {
        Observable<List<EventDetailUI>> observable;
        if (networkMonitor.isEventsEnabled()) {
            observable = service.getEventsByQuery(source)
                    .map(response -> {
                        List<TipRecordSource> events = response.getEvents();
                        // An event list that CollectionUtil reports as empty is mapped to an empty
                        // list, not to null.
                        if (CollectionUtil.isEmpty(events)) {
                            return new ArrayList<EventDetailUI>();
                        } else {
                            List<EventDetailUI> results = new ArrayList<>(events.size());
                            for (TipRecordSource sourceEvent : events) {
                                EventDetailUI event = new EventDetailUI();
                                // The new EventDetailUI is replaced by the transformer's result,
                                // giving one output per input in source order.
                                event = transformer.transform(sourceEvent);
                                results.add(event);
                            }
                            return results;
                        }
                    })
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(schedulers.mainScheduler());
        } else {
            // With events disabled, onNext receives null and the stream then completes, so
            // subscribers must handle null rather than an empty list.
            observable = Observable.just(null);
        }
        observable.subscribe(subscriber);
    }
}
