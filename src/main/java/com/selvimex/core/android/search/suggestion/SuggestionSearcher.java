/*
 * Presents search suggestions by merging remote suggestions, category data and entries from the
 * history database into results for the UI. Each public method builds an RxJava chain and
 * subscribes it on a scheduler backed by the inherited executor. Results are delivered to the
 * caller's Subscriber on the main scheduler. Every call assigns its new subscription to the
 * inherited subscriptions field, replacing the reference held from any earlier call. The caller
 * supplies the mapper that turns the combined data into UI items.
 */
package com.selvimex.core.android.search.suggestion;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.category.CategorySuggestProvider;
import com.selvimex.core.android.launcher.history.HistoryDatabase;
import com.selvimex.core.android.search.suggest.SuggestUseCase;
import com.selvimex.core.android.search.suggest.data.SuggestQueryResult;
import com.selvimex.core.android.search.suggest.data.SuggestResponseWrapper;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.searchapi.suggest.model.SuggestWithCategoryUI;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SuggestionSearcher extends BasePresenter {

    private SuggestUseCase suggestSource;
    CategorySuggestProvider locationProvider;

    public SuggestionSearcher(TaskExecutor taskScheduler, SchedulerProvider schedulers, SuggestUseCase suggestSource, CategorySuggestProvider locationProvider) {
        super(taskScheduler, schedulers);
        this.suggestSource = suggestSource;
        this.locationProvider = locationProvider;
    }

    /**
     * Streams the latest history entries, passing limit straight to observeLatest.
     */
    public void loadHistory(int limit, Subscriber<List<SuggestItem>> subscriber) {
        this.subscriptions =
            HistoryDatabase.getInstance(CoreApplication.getAppContext()).observeLatest(limit)
                .subscribeOn(Schedulers.from(this.executor))
                .observeOn(this.schedulers.mainScheduler())
                .subscribe(subscriber);
    }

    /**
     * zipWith pairs the nth suggest response with the nth history emission into a
     * SuggestResponseWrapper, so output is produced only when both sources have emitted. The
     * combined stream ends as soon as either source completes.
     */
    public void searchSuggestions(String term, GeoPoint point, Func1<SuggestResponseWrapper, List<SuggestItem>> mapper, Subscriber<List<SuggestItem>> subscriber) {
        this.subscriptions =
            this.suggestSource.fetch(term, point)
                .zipWith(
                    HistoryDatabase.getInstance(CoreApplication.getAppContext()).observeSearch(term, 3),
                    SuggestResponseWrapper::new
                )
                .map(mapper)
                .subscribeOn(Schedulers.from(this.executor))
                .observeOn(this.schedulers.mainScheduler())
                .subscribe(subscriber);
    }

    /**
     * Zips the category stream with the recent-history stream, passing 20, into SuggestQueryResult
     * pairs before mapping them.
     */
    public void searchNearby(Func1<SuggestQueryResult, SuggestWithCategoryUI> mapper, Subscriber<SuggestWithCategoryUI> subscriber) {
        this.subscriptions =
            Observable.zip(
                    this.locationProvider.observeCategories(CoreApplication.getAppContext()),
                    HistoryDatabase.getInstance(CoreApplication.getAppContext()).observeRecent(20),
                    SuggestQueryResult::new
                )
                .map(mapper)
                .subscribeOn(Schedulers.from(this.executor))
                .observeOn(this.schedulers.mainScheduler())
                .subscribe(subscriber);
    }

}
