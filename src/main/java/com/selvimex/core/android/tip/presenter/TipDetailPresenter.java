/*
 * Loads tip details from TipRepository through TipBasePresenter. Each time a detail item arrives,
 * it fires a second request for the same id through getTipDetails and ignores that request's
 * response body. The second request's subscription is held in its own field, apart from the
 * inherited one, so that clear can cancel it too.
 */
package com.selvimex.core.android.tip.presenter;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.cache.TipRepository;
import com.selvimex.core.android.feature.source.DataSource;

import retrofit.client.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class TipDetailPresenter extends TipBasePresenter {

    /**
     * Serves both as the detail data source returned by getRepository and as the target of the
     * follow-up request.
     */
    private TipRepository detailService;

    public TipDetailPresenter(TaskExecutor executor, SchedulerProvider schedulers,
            TipRepository detailService) {
        super(executor, schedulers);
        this.detailService = detailService;
    }

    // Sends the view event for the tip; only failures are logged.
    private void fetchTipDetail(String id) {
        // Only the latest request's subscription is kept, so clear cancels that one.
        subscription = detailService
                .getTipDetails(id)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CoreLog.logThrowable("GetDropPinDetail", "couldn't send view tip event",
                                e);
                    }

                    @Override
                    public void onNext(Response response) {

                    }
                });
    }

    @Override
    public void clear() {
        // Calls the base clear first, then cancels the follow-up request, which stays null until
        // the first detail loads.
        super.clear();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected DataSource<TipEntity> getRepository() {
        return detailService;
    }

    @Override
    protected void onDetailLoaded(String id, TipDetailUI prop) {
        fetchTipDetail(id);
    }

    private Subscription subscription;

}
