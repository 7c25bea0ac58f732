/*
 * Loads a company's events through an EventDetailsInteractor and passes each emitted list to an
 * attached EventsListener. The repository field is assigned from outside, by the members injector,
 * and must be set before loadEvents. attachView may come before or after the load, because onNext
 * checks for a view only when a list arrives. Errors are only logged, and the Lifecycle methods do
 * nothing.
 */
package com.selvimex.core.android.ui.dialog.companyevents;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.detail.fragment.company.EventsListener;
import com.selvimex.core.android.proposition.details.model.EventDetailUI;
import com.selvimex.core.android.proposition.events.EventDetailsInteractor;

import java.util.List;

import rx.Subscriber;

public class CompanyEventsPresenter implements Lifecycle {

    /**
     * Package-private so that the injector in this package can assign it directly.
     */
    EventDetailsInteractor repository;
    EventsListener view;

    public CompanyEventsPresenter() {
    }

    public void loadEvents(String id) {
        repository.loadEvents(id, new Subscriber<List<EventDetailUI>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CoreLog.info("CompanyEventsPresenter",e.toString());
            }

            @Override
            public void onNext(List<EventDetailUI> events) {

                // A list that arrives while no view is attached is dropped, not kept for later.
                if (view != null) {
                    view.onEventsLoaded(events);
                }
            }
        });

    }

    public void attachView(EventsListener view) {
        this.view = view;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
