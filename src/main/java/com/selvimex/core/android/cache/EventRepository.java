/*
 * Loads events from the proposition API and maps each raw event entity to a TipRecordSource inside
 * an EventsResponse. Nearby queries go through a one-entry location cache: a call for exactly the
 * stored location replays the stored response, and otherwise the API result is stored as it is
 * emitted, unless it is null or flagged as an error. Single-event lookups, voting, unvoting,
 * lookup by eco id and reporting go straight to the API without touching the cache; login state
 * picks the endpoint or is passed along.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.proposition.event.TipRecordSource;
import com.selvimex.core.android.proposition.list.model.rest.PropositionListResponse;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseEventEntity;
import com.selvimex.core.android.feature.source.ResponseDataSource;
import com.selvimex.core.android.proposition.util.PropositionMapper;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.Observable;

/**
 * Simple event repository, same logic as the tip repository
 */
public class EventRepository implements ResponseDataSource<TipRecordSource> {

    private PropositionDelegate api;
    private TokenManager session;
    /**
     * Keyed only by location, so radius and n play no part in deciding a cache hit.
     */
    EntityCache<TipRecordSource, EventsResponse> cache = new EntityCache<>();

    public EventRepository(PropositionDelegate delegate, TokenManager session){
        this.api = delegate;
        this.session = session;
    }

    private Observable<EventsResponse> toEventsResponse(Observable<PropositionListResponse<PropositionResponseEventEntity>> observable) {
        return observable.map(listEventsResponse ->
        {
            List<PropositionResponseEventEntity> eventEntities = listEventsResponse.getList();
            // When CollectionUtil does not report the list as non-empty, the events are set to
            // null rather than to an empty list.
            final List<TipRecordSource> tips = CollectionUtil.isNotEmpty(eventEntities) ?
                    new ArrayList<>(eventEntities.size()) : null;

            // Entities are mapped one by one in list order, so the events keep the API's ordering.
            if (tips != null)
                for (PropositionResponseEventEntity t : eventEntities)
                    tips.add(PropositionMapper.toEvent(t));

            EventsResponse response = new EventsResponse();
            response.setEvents(tips);
            return response;
        });
    }

    private Observable<EventsResponse> fetchEvents(GeoPoint location, double radius, int n) {
        return toEventsResponse(api.getEventsNearby(location, radius, n));
    }

    @Override
    public Observable<Response> fetchReverseResponse(String id) {
        return api.voteEvent(id, session.isLoggedIn());
    }

    @Override
    public Observable<Response> fetchAddressResponse(String id) {
        return api.unvoteEvent(id, session.isLoggedIn());
    }

    @Override
    public Observable<TipRecordSource> fetch(String id) {
        // Logged-in users go through getLocalEvent and others through getEvent; both results are
        // mapped to the same TipRecordSource form.
        return (session.isLoggedIn() ? api.getLocalEvent(id) : api.getEvent(id)).map(t -> PropositionMapper.toEvent(t));
    }

    public Observable<EventsResponse> getEventsByQuery(String id) {
        return toEventsResponse(api.getEventsByEcoId(id));
    }

    public Observable<EventsResponse> getEvents(final GeoPoint location, double radius, int n){
        // A hit replays the stored response without calling the API, even when radius or n differ
        // from the call that filled it.
        if (cache.isCurrent(location)) {
            return cache.observeItem();
        } else return fetchEvents(location, radius, n).doOnNext(eventsResponse -> {
            // Only non-null, non-error responses are stored, so a failed reply is not replayed on
            // the next call for that location.
            if (eventsResponse != null && !eventsResponse.isError())
                cache.put(location, eventsResponse);
        });
    }

    public Observable<Response> postEvent(String id, String sessionToken) {
        return api.reportEvent(id, sessionToken);
    }


}
