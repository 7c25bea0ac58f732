/*
 * Wires one shared ReportPresenter to a view and to either the event pair or the tip pair of
 * report store and remote fetcher. All five fields are filled in after construction by the members
 * injector. Both bind methods reconfigure and return the same presenter instance, so the most
 * recent bind call decides which store and fetcher it uses.
 */
package com.selvimex.core.android.report.store;

import com.selvimex.core.android.proposition.details.view.TipDetailSheetActions;
import com.selvimex.core.android.proposition.remote2.RemoteFetcherImpl;
import com.selvimex.core.android.proposition.remote2.SecondaryRemoteFetcherImpl;
import com.selvimex.core.android.proposition.presenter.ReportPresenter;

public class ReportedDetailsProvider {

    RemoteFetcherImpl eventPresenter;

    SecondaryRemoteFetcherImpl tipPresenter;

    ReportPresenter detailsPresenter;

    TipReportStore tipReportStore;

    EventReportStore eventReportStore;

    public ReportedDetailsProvider() {
    }

    public ReportPresenter bindEventDetails(TipDetailSheetActions detailActivity) {
        detailsPresenter.setView(detailActivity);

        detailsPresenter.setListener(eventReportStore);
        detailsPresenter.setReportRepository(eventPresenter);

        return detailsPresenter;
    }

    public ReportPresenter bindTipDetails(TipDetailSheetActions detailActivity) {
        detailsPresenter.setView(detailActivity);

        detailsPresenter.setListener(tipReportStore);
        detailsPresenter.setReportRepository(tipPresenter);

        return detailsPresenter;
    }
}
