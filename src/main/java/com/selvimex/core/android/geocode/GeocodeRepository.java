/*
 * Reverse-geocodes a point by asking the search delegate for addresses within 200 of it, limited
 * to the country from the country provider. The request runs on the task executor, and the
 * response reaches the caller's subscriber on the main scheduler. Each call first runs clear() and
 * then stores the new subscription in the inherited subscriptions field.
 */
package com.selvimex.core.android.geocode;

import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.generic.CountryProvider;
import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.search.remote.RevGeoCodeSearchDelegate;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GeocodeRepository extends BasePresenter {

    private RevGeoCodeSearchDelegate service;
    private TaskExecutor executor2;
    private SchedulerProvider scheduler;
    private CountryProvider tokenProvider;

    public GeocodeRepository(RevGeoCodeSearchDelegate service, CountryProvider countryProvider, TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
        super(taskExecutor, schedulerProvider);
        this.service = service;
        this.executor2 = taskExecutor;
        this.scheduler = schedulerProvider;
        this.tokenProvider = countryProvider;
    }

    public void reverseGeocode(GeoPoint geoPoint, Subscriber<RevGeocodeResponse> subscriber) {
        clear();
        // The country is read at call time, not at construction, so a change in the provider
        // applies to the next lookup.
        subscriptions = service.searchAddressWithinDistance(
                geoPoint,
                200,
                tokenProvider.getCountry())
                .subscribeOn(Schedulers.from(executor2))
                .observeOn(scheduler.mainScheduler())
                .subscribe(subscriber);
    }

}
