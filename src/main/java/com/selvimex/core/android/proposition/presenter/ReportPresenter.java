/*
 * Reports a proposition as inappropriate. The chained setters wire the view, the report store and
 * the remote fetcher, and bindProposition must come after them: it stores the id and disables
 * creation if the store already marks that id reported. report posts a close event when the token
 * manager has no token. Otherwise it calls onDataLoaded on the view and sends the id with a fixed
 * reason. Success updates the view and saves the id as reported; an error offers retry and is
 * logged.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.proposition.details.view.TipDetailSheetActions;
import com.selvimex.core.android.proposition.remote2.RemoteFetcher;
import com.selvimex.core.android.report.store.ReportStore;

import retrofit.client.Response;

import rx.Subscriber;

public class ReportPresenter implements Lifecycle {

    public static final String LOG_TAG = "com.selvimex.core.android.f0.e.b.q";

    RemoteFetcher reportRepository;
    TokenManager loginManager;
    ReportStore listener;

    private TipDetailSheetActions view;
    private String propositionId;

    /**
     * Instances come from ReportPresenterFactory, with only the token manager injected; the other
     * collaborators arrive through the setters below.
     */
    ReportPresenter() {
    }

    public void bindProposition(String propositionId) {
        this.propositionId = propositionId;
        view.setCreateEnabled(!listener.isReported(propositionId));
    }

    public void cancel() {
        view.dismissSheet();
    }

    public void report() {

        if (loginManager.getToken() == null) {
            view.postCloseEvent();
        } else {
            view.onDataLoaded();

            reportRepository.fetch(propositionId, "Inappropriate proposition", new Subscriber<Response>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.onRetry();
                    CoreLog.logThrowable(LOG_TAG, "Error during reporting proposition", e);
                }

                @Override
                public void onNext(Response response) {
                    view.onTipUpdated();
                    // Once saved, a later bindProposition with the same id disables creation.
                    listener.saveReported(propositionId);
                }
            });
        }
    }

    public ReportPresenter setListener(ReportStore reportsStore) {
        this.listener = reportsStore;
        return this;
    }

    public ReportPresenter setReportRepository(RemoteFetcher reportRepository) {
        this.reportRepository = reportRepository;
        return this;
    }

    public ReportPresenter setView(TipDetailSheetActions view) {
        this.view = view;
        return this;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
