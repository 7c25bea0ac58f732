/*
 * Assigns each dependency of ReportedDetailsProvider straight into its package-visible fields,
 * with one static method per field. The provider's bind methods dereference detailsPresenter and
 * pass on the chosen store and fetcher. The matching inject calls therefore have to run before
 * either bind method is used.
 */
package com.selvimex.core.android.report.store;

import com.selvimex.core.android.proposition.remote2.RemoteFetcherImpl;
import com.selvimex.core.android.proposition.remote2.SecondaryRemoteFetcherImpl;
import com.selvimex.core.android.proposition.presenter.ReportPresenter;

import dagger.MembersInjector;

public abstract class ReportedDetailsProvider_MembersInjector implements MembersInjector<ReportedDetailsProvider> {

    public static void injectEventReportStore(ReportedDetailsProvider instance, EventReportStore eventReportStore) {
        instance.eventReportStore = eventReportStore;
    }

    /**
     * This is the single presenter that both bind methods reconfigure and return.
     */
    public static void injectDetailsPresenter(ReportedDetailsProvider instance, ReportPresenter detailsPresenter) {
        instance.detailsPresenter = detailsPresenter;
    }

    public static void injectEventPresenter(ReportedDetailsProvider instance, RemoteFetcherImpl eventPresenter) {
        instance.eventPresenter = eventPresenter;
    }

    public static void injectTipPresenter(ReportedDetailsProvider instance, SecondaryRemoteFetcherImpl tipPresenter) {
        instance.tipPresenter = tipPresenter;
    }

    public static void injectTipReportStore(ReportedDetailsProvider instance, TipReportStore tipReportStore) {
        instance.tipReportStore = tipReportStore;
    }
}
