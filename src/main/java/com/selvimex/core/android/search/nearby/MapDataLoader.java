/*
 * Loads the map details for one point by running three lookups (reverse geocoding, current weather
 * and street views) and zipping their results into one MapDataResponse. The three fetchers come
 * from the constructor and can be reassigned by field injection. loadMapData subscribes on a
 * scheduler built from the inherited executor and delivers on the main scheduler, storing the
 * subscription in the inherited subscriptions field. A weather failure is swapped for an error
 * response, but a geocode or street-view failure is not.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.droppin.model.rest.streetview.StreetViewResponse;
import com.selvimex.core.android.droppin.model.rest.weather.CurrentWeatherResponse;
import com.selvimex.core.android.droppin.model.rest.wrapper.MapDataResponse;
import com.selvimex.core.android.cache.CurrentWeatherRepository;
import com.selvimex.core.android.cache.Fetcher;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.cache.StreetViewRepository;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MapDataLoader extends BasePresenter {

    @Inject
    Fetcher<GeoPoint, RevGeocodeResponse> dropPinSource;

    @Inject
    Fetcher<GeoPoint, CurrentWeatherResponse> weatherSource;

    @Inject
    Fetcher<GeoPoint, List<StreetViewResponse>> streetViewSource;

    public MapDataLoader(TaskExecutor executor, SchedulerProvider schedulers,
                         RevGeocodeRepository revGeocodeRepository,
                         CurrentWeatherRepository weatherRepository,
                         StreetViewRepository streetViewRepository) {
        super(executor, schedulers);
        this.dropPinSource = revGeocodeRepository;
        this.weatherSource = weatherRepository;
        this.streetViewSource = streetViewRepository;
    }

    public void loadMapData(GeoPoint geoPoint, Subscriber<MapDataResponse> subscriber) {

        // zip pairs the first item of each source, so a result arrives only after all three have
        // emitted; an error from the geocode or street-view fetch ends the whole zip and goes to
        // the subscriber's onError.
        subscriptions = Observable.zip(
                dropPinSource.fetch(geoPoint),
                weatherSource.fetch(geoPoint)
                        .onErrorReturn(throwable -> CurrentWeatherResponse.errorResponse()),
                streetViewSource.fetch(geoPoint),
                (revGeocodeResponse, currentWeatherResponse, streetViewResponses) -> {
                    // Only the first street view is kept; when the list is empty the response
                    // carries a null street view.
                    StreetViewResponse streetViewResponse =
                            CollectionUtil.isNotEmpty(streetViewResponses) ?
                                    streetViewResponses.get(0) : null;
                    return new MapDataResponse(revGeocodeResponse,
                            currentWeatherResponse, streetViewResponse);
                })
            .subscribeOn(Schedulers.from(executor))
            .observeOn(schedulers.mainScheduler())
            .subscribe(subscriber);
    }
}
