/*
 * Holds four nearby-search results (drop-pin, Wikipedia, tips and events) as final references;
 * SearchNearbyResponseBuilder fills it so callers need not match the constructor's argument order.
 */
package com.selvimex.core.android.droppin.model.rest.wrapper;

import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;

public class SearchNearbyResponse {
    private final DropPinResponse mDropPinResponse;
    private final EventsResponse mEventsResponse;
    private final TipsResponse mTipsResponse;
    private final WikipediaResponse mWikipediaResponse;

    /**
     * Argument order is drop-pin, Wikipedia, tips, events, which differs from the field order;
     * each value is kept as passed, including null.
     */
    public SearchNearbyResponse(DropPinResponse dropPinResponse, WikipediaResponse wikipediaResponse, TipsResponse tipsResponse, EventsResponse eventsResponse){
        mDropPinResponse = dropPinResponse;
        mWikipediaResponse = wikipediaResponse;
        mTipsResponse = tipsResponse;
        mEventsResponse = eventsResponse;
    }

    public DropPinResponse getDropPinResponse() {
        return mDropPinResponse;
    }

    public EventsResponse getEventsResponse() {
        return mEventsResponse;
    }

    public TipsResponse getTipsResponse() {
        return mTipsResponse;
    }

    public WikipediaResponse getWikipediaResponse() {
        return mWikipediaResponse;
    }
}
