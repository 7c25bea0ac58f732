/*
 * Gathers what a nearby search shows for one point: a drop-pin lookup, nearby Wikipedia pages, and
 * tips and events when the settings enable them. loadNearby zips the four results into a
 * SearchNearbyResponse, maps it with the caller's function into type T, runs the work on the
 * executor and delivers on the main scheduler. Sources come from the constructor and may be
 * replaced by field injection. The feature flags are read on each call, so a changed setting takes
 * effect on the next load.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.droppin.model.rest.wrapper.SearchNearbyResponse;
import com.selvimex.core.android.droppin.model.rest.wrapper.SearchNearbyResponseBuilder;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.cache.DropPinRepository;
import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.cache.Fetcher;
import com.selvimex.core.android.cache.TipRepository;
import com.selvimex.core.android.cache.WikipediaRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * T is only the output type of the mapping function passed to loadNearby.
 */
public class SearchNearbyLoader<T> extends BasePresenter {

    @Inject
    Fetcher<GeoPoint, DropPinResponse> dropPinSource;

    @Inject
    Fetcher<GeoPoint, WikipediaResponse> wikipediaSource;

    @Inject
    TipRepository tipsSource;

    @Inject
    EventRepository eventsSource;

    @Inject
    PropositionSettings featureFlags;

    public SearchNearbyLoader(TaskExecutor executor, SchedulerProvider schedulerProvider,
                              DropPinRepository dropPinRepository,
                              WikipediaRepository wikipediaRepository,
                              TipRepository tipRepository,
                              EventRepository eventRepository,
                              PropositionSettings propositionSettings) {
        super(executor, schedulerProvider);
        this.dropPinSource = dropPinRepository;
        this.wikipediaSource = wikipediaRepository;
        this.tipsSource = tipRepository;
        this.eventsSource = eventRepository;
        this.featureFlags = propositionSettings;
    }

    public void loadNearby(GeoPoint geoPoint, Func1<SearchNearbyResponse, T> func, Subscriber<T> subscriber) {

        // The drop-pin fetch has no fallback, so its error ends the zip and reaches onError; the
        // other three sources turn errors into error responses.
        subscriptions = Observable.zip(dropPinSource.fetch(geoPoint),
                wikipediaSource.fetch(geoPoint)
                        .onErrorReturn(throwable -> WikipediaResponse.newErrorResponse()),
                featureFlags.isTipsEnabled() ? tipsSource.getTips(geoPoint, 10.0, 50)
                        .onErrorReturn(throwable -> TipsResponse.newErrorResponse()) : Observable.just(null),
                featureFlags.isEventsEnabled() ? eventsSource.getEvents(geoPoint, 10.0, 50)
                        .onErrorReturn(throwable -> EventsResponse.newErrorResponse()) : Observable.just(null),
                (dropPinResponse, wikipediaResponse, tipsResponse, eventsResponse) ->
                        new SearchNearbyResponseBuilder()
                                .addDropPinResponse(dropPinResponse)
                                .addWikipediaResponse(wikipediaResponse)
                                .addTipsResponse(tipsResponse)
                                .addEventsResponse(eventsResponse)
                                .build())
                .map(func)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }
}
