/*
 * Event map presenter. search runs the event source with the query, a lambda that converts each
 * item through the injected mapper, and the delegate's subscriber. hideLoading clears the
 * delegate's first-load flag.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.droppin.showonmap.model.EventResult;
import com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper;
import com.selvimex.core.android.droppin.showonmap.source.PoiSource;

public class EventMapPresenter extends AbstractMapPresenter<EventUI, EventResult> {
    EventResultMapper eventRenderer;
    PoiSource eventSource;

    @Override
    public void search(String query) {
        eventSource.execute(query, event -> eventRenderer.toEventResult(event), view.getSubscriber());
    }

    @Override
    public void hideLoading() {
        view.setFirstLoad(false);
    }
}
