/*
 * Loads one event by id from EventRepository, maps it to an EventDetailUI with a caller-supplied
 * function and hands the result to the caller's subscriber. Fetching and mapping run on the
 * injected executor, and delivery happens on the main scheduler. The resulting subscription is
 * stored in the inherited subscriptions field, replacing any earlier value.
 */
package com.selvimex.core.android.tip.presenter;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.details.model.EventDetailUI;
import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.proposition.event.TipRecordSource;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EventDetailPresenter extends BasePresenter {

    private EventRepository eventService;

    public EventDetailPresenter(TaskExecutor executor, SchedulerProvider schedulers,
            EventRepository eventService) {
        super(executor, schedulers);
        this.eventService = eventService;
    }

    public void fetchEventDetail(final String id, Func1<TipRecordSource, EventDetailUI> mapEventToUI,
            Subscriber<EventDetailUI> subscriber) {

        subscriptions = eventService.fetch(id)
                .map(mapEventToUI)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .doOnNext(eventDetail -> onEventDetail(id, eventDetail))
                .subscribe(subscriber);
    }

    private void onEventDetail(String id, EventDetailUI eventDetail) {
    }
}
