/*
 * Runs a reverse-geocode query: search sends it with the provider's current country, maps the
 * response through the caller's mapper and hands the list to the subscriber. The request runs on
 * the task executor and results arrive on the main scheduler; each search calls clear() before
 * storing its new subscription.
 */
package com.selvimex.core.android.geocode2;

import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.generic.CountryProvider;
import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import java.util.List;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReverseGeocodeTask extends BasePresenter
{
    private CountryProvider locationProvider;
    private GeocodeSearchDelegate delegate;
    private TaskExecutor subscribeExecutor;
    private SchedulerProvider observeExecutor;

    public ReverseGeocodeTask(GeocodeSearchDelegate delegate, CountryProvider locationProvider, TaskExecutor subscribeExecutor, SchedulerProvider observeExecutor)
    {
        super(subscribeExecutor, observeExecutor);
        this.delegate = delegate;
        this.subscribeExecutor = subscribeExecutor;
        this.observeExecutor = observeExecutor;
        this.locationProvider = locationProvider;
    }

    public void search( String query, Func1<RevGeocodeResponse, List<AddressItem>> mapper, Subscriber<List<AddressItem>> subscriber)
    {
        clear();
        // Because map sits before observeOn, the mapper runs on the executor thread rather than
        // the main thread; subscribeOn puts the request itself there too.
        subscriptions = delegate.reverseGeocode(query, locationProvider.getCountry())
                .map(mapper)
                .subscribeOn(Schedulers.from(subscribeExecutor))
                .observeOn(observeExecutor.mainScheduler())
                .subscribe(subscriber);
    }
}
