/*
 * Collects the four nearby-search results one at a time through chained add calls, then builds a
 * SearchNearbyResponse from whatever has been set.
 */
package com.selvimex.core.android.droppin.model.rest.wrapper;

import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;

public class SearchNearbyResponseBuilder {
    private DropPinResponse mDropPinResponse;
    private EventsResponse mEventsResponse;
    private TipsResponse mTipsResponse;
    private WikipediaResponse mWikipediaResponse;

    /**
     * Each add method replaces any earlier value for its slot and returns this, so calls can be
     * chained in any order.
     */
    public SearchNearbyResponseBuilder addDropPinResponse(DropPinResponse dropPinResponse) {
        mDropPinResponse = dropPinResponse;
        return this;
    }

    public SearchNearbyResponseBuilder addWikipediaResponse(WikipediaResponse wikipediaResponse) {
        mWikipediaResponse = wikipediaResponse;
        return this;
    }

    public SearchNearbyResponseBuilder addTipsResponse(TipsResponse tipsResponse) {
        mTipsResponse = tipsResponse;
        return this;
    }

    public SearchNearbyResponseBuilder addEventsResponse(EventsResponse eventsResponse) {
        mEventsResponse = eventsResponse;
        return this;
    }


    /**
     * Parts never added are passed as null; build can be called again, and each call creates a new
     * response sharing the same part references.
     */
    public SearchNearbyResponse build() {
        return new SearchNearbyResponse(mDropPinResponse, mWikipediaResponse, mTipsResponse, mEventsResponse);
    }
}
