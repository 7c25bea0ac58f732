/*
 * Holds a list of TipRecordSource records plus an error flag, and returns the same list through
 * both getEvents and the EntityList method getListOfEntities. A failed request is represented by
 * newErrorResponse rather than by an exception.
 */
package com.selvimex.core.android.droppin.model.rest.propositions;

import com.selvimex.core.android.cache.EntityList;
import com.selvimex.core.android.proposition.event.TipRecordSource;

import java.util.List;

public class EventsResponse implements EntityList<TipRecordSource> {

    private List<TipRecordSource> events;

    private boolean isError;

    /**
     * The events list is never set here and stays null, so isError is the only sign of failure and
     * callers should check it before reading the list.
     */
    public static EventsResponse newErrorResponse() {
        EventsResponse response = new EventsResponse();
        response.setError(true);
        return response;
    }

    public List<TipRecordSource> getEvents() {
        return events;
    }

    @Override
    public List<TipRecordSource> getListOfEntities() {
        return events;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setEvents(List<TipRecordSource> events) {
        this.events = events;
    }
}
