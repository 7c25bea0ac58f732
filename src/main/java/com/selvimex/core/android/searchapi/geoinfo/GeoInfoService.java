/*
 * Looks up one geo element by id and search word through a statically held Retrofit service, turns
 * the response into a Place and reports the outcome to a Callback. searchOne posts a SearchToggle
 * marking the search as started and tells the callback. It then runs the request, extraction and
 * transformation on the io scheduler and delivers the result or error on the Android main thread.
 * Success and error each post a second SearchToggle marking the search finished.
 */
package com.selvimex.core.android.searchapi.geoinfo;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.VersionedHolder;
import com.selvimex.core.android.generic.VersionedRestLoader;
import com.selvimex.core.android.search.model.SearchToggle;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.geoinfo.model.GeoDetailResponse;
import com.selvimex.core.android.searchapi.geoinfo.model.GeoInfoServiceResult;
import com.selvimex.core.android.searchapi.geoinfo.transform.GeoFeatureToPlaceTransformer;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

public class GeoInfoService {

    public static final String BROADCAST_ACTION = "com.selvimex.core.android.searchapi.geoinfo.GeoInfoService";
    public static final String RETROFIT_TAG = "GeoInfoService";
    private static VersionedHolder<IGeoInfoService> INSTANCE;
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    private static IGeoInfoService getInstance() {
        LOCK.readLock().lock();
        try {
            // Replaces INSTANCE with whatever holder getFreshHolder returns, passing the lock
            // along; the value is read from that holder before the finally block releases the read
            // lock.
            INSTANCE = VersionedRestLoader.getFreshHolder(LOCK, INSTANCE, IGeoInfoService.class);
            return INSTANCE.getValue();
        } finally {
            LOCK.readLock().unlock();
        }
    }

    /**
     * Use the id to find a geo element.
     *
     * @param id          the id of the geo element
     * @param queryString the search word
     * @return {@link Observable} Observable that will contain the search result {@link GeoFeature}
     */
    private static Observable<GeoDetailResponse> getLocationById(String id, String queryString) {
        return getInstance().searchOne(id, queryString);
    }

    private void notifyStateChange(boolean isFinished) {
        CoreApplication.getEventBus().post(new SearchToggle(RETROFIT_TAG, isFinished));
    }

    /**
     * @param id          the id we want information about
     * @param queryString the search word
     * @param callback    {@link Callback}
     */
    public void searchOne(final String id, final String queryString, final Callback callback) {
        notifyStateChange(false);
        // Runs on the calling thread before any network work starts, so the callback always sees
        // the start before success or error.
        callback.onStartingSearch();

        getLocationById(id, queryString)
                .map(response -> {
                    Place place = null;
                    ApiMetaData apiMetaData = null;
                    try {
                        // Throws IllegalArgumentException when the response or its geo feature is
                        // null; inside map that ends the stream in the error handler below.
                        GeoFeature cSRG = new GeoFeatureExtractor().extract(response);
                        place = new GeoFeatureToPlaceTransformer().transform(cSRG);
                        apiMetaData = response.getApiMetaData();
                    } catch (XIInvalidSearchResultException ex) {
                        // propagate throws the checked exception wrapped as unchecked, so this
                        // path never reaches the return below and ends in the error handler.
                        Exceptions.propagate(ex);
                    }
                    return new GeoInfoServiceResult(place, apiMetaData);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonGeoFeatureResult -> {
                    callback.onSuccess(commonGeoFeatureResult);
                    notifyStateChange(true);
                }, throwable -> {
                    callback.onError();
                    notifyStateChange(true);
                });
    }

    public interface Callback {
        void onError();

        void onStartingSearch();

        void onSuccess(GeoInfoServiceResult geoInfoServiceResult);
    }
}
