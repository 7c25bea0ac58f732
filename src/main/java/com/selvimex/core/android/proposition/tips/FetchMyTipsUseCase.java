/*
 * Loads the user's tips by combining the remote list from MyTipRepository with the stored drafts
 * from DraftTipRepository, then delivers the merged list to a subscriber on the Android main
 * thread. fetchTips builds the combined request and a callback, installs the callback on a
 * RetrofitRequestRefreshHelper tied to the TokenManager, and lets the helper run the request. The
 * callback supplies a new combined request for retries and forwards success or failure to the
 * subscriber.
 */
package com.selvimex.core.android.proposition.tips;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.mytip.repository.MyTipRepository;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.util.RetrofitRequestRefreshHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FetchMyTipsUseCase extends BasePresenter {

    MyTipRepository myTipsSource;
    DraftTipRepository tipsSource;
    TokenManager authSession;
    /**
     * Created once per use case and reused by every fetchTips call, each of which installs its own
     * callback first.
     */
    RetrofitRequestRefreshHelper refreshHelper;
    

    public FetchMyTipsUseCase(TaskExecutor taskExecutor, SchedulerProvider schedulerProvider, MyTipRepository myTipsSource, DraftTipRepository tipsSource, ConfigSupplier<Realm> configSupplier, TokenManager authSession) {
        super(taskExecutor, schedulerProvider);
        this.myTipsSource = myTipsSource;
        this.tipsSource = tipsSource;
        this.authSession = authSession;
        this.refreshHelper = new RetrofitRequestRefreshHelper<List<TipEntity>>(this.authSession);
    }

    private RetrofitRequestRefreshHelper.Callback<List<TipEntity>> createCallback(final Subscriber<List<TipEntity>> subscriber) {
        return new RetrofitRequestRefreshHelper.Callback<List<TipEntity>>() {
            @Override
            public Observable<List<TipEntity>> getRetryObservable() {
                // Builds a new combined request by calling both sources again, rather than reusing
                // the Observable from the first attempt.
                return getCombinedTips();
            }

            @Override
            public void onSuccess(List<TipEntity> response) {
                // Observable.just with observeOn moves delivery of onNext and onCompleted to the
                // main thread.
                Observable.just(response).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
            }

            @Override
            public void onError(Throwable err) {
            	CoreLog.info("FetchMyTipsListContentU", "RetrofitRequestRefreshHelper.Callback error : " + err.toString());
                // Errors are logged and then re-emitted on the main thread, so the subscriber's
                // onError runs there.
                Observable.<List<TipEntity>>error(err).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
            }
        };
    }

    private Observable<List<TipEntity>> getCombinedTips() {
        return this.myTipsSource.fetchTips()
                .zipWith(this.tipsSource.getAll(), (remote, local) -> {
                    List<TipEntity> r = new ArrayList<TipEntity>(local);
                    r.addAll(remote);
                    return r;
                });
    }

    public void fetchTips(Subscriber<List<TipEntity>> subscriber) {
        final RetrofitRequestRefreshHelper.Callback<List<TipEntity>> callback = createCallback(subscriber);
        final Observable<List<TipEntity>> request = getCombinedTips();

        // The callback is set before execute so the helper already holds it when the request
        // finishes.
        this.refreshHelper.setCallback(callback);
        this.refreshHelper.execute(request);
    }
}
