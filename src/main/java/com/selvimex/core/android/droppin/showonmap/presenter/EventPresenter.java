/*
 * Drives the event drop-pin layer. EventSource loads an EventsResponse near the map location, and
 * EventMapFunc converts it through EventResultMapper. fetch posts a TaggedTarget for the selected
 * event. Its group key is the same string TipPresenter uses, so both read the same camera-cache
 * entries.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.map.command.TaggedTarget;
import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper;
import com.selvimex.core.android.droppin.showonmap.source.EventSource;
import com.selvimex.core.android.datasource.RemoteDataSource;

import rx.functions.Func1;

public class EventPresenter extends DropPinPresenter<EventUI, EventsResponse> {
    EventResultMapper mapper;
    EventSource dataSource;

    /**
     * EventPresenterInjector.injectMapper can later replace the mapper passed here.
     */
    public EventPresenter(EventResultMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void fetch() {
        EventUI event = mapPresenter.getSelected();
        // Requires a selection made by load(id). The first TaggedTarget argument is 1 here and 0
        // in TipPresenter; the proposition comes from the delegate.
        getEventBus().post(
                new TaggedTarget(1, event.getId(), mapPresenter.getProposition()));
    }

    @Override
    public Func1<EventsResponse, KeyedResultCollection<EventUI>> getItemMapper() {
        return new EventMapFunc();
    }

    @Override
    protected RemoteDataSource<EventUI, EventsResponse> getDataSource() {
        return dataSource;
    }

    private final class EventMapFunc
            implements Func1<EventsResponse, KeyedResultCollection<EventUI>> {

        @Override
        public KeyedResultCollection<EventUI> call(EventsResponse eventsResponse) {
            return mapper.toEventResultCollection(eventsResponse);
        }
    }

    @Override
    String getGroupName() {
        return "PoiGroupDropPinTip";
    }
}
