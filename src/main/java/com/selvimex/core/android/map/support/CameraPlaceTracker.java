/*
 * Tracks the latest camera position from a CameraChangeSource and forwards camera changes to one
 * subscriber at a time. The changes are throttled and delivered on the Android main thread.
 * currentPlace is updated for every change before throttling, so getCurrentPlace can be newer than
 * the last value delivered. Subscribing again, or calling cancel, ends the previous stream.
 */
package com.selvimex.core.android.map.support;

import com.selvimex.core.android.location2.CameraChangeSource;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CameraPlaceTracker {

    private MapState currentPlace;
    private Subscription subscription;

    private void unsubscribeQuietly(Subscription subscription) {

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public MapState getCurrentPlace() {

        return currentPlace;
    }

    public void subscribeToCamera(CameraChangeSource cameraSource, Subscriber<CameraPositionChangeOptions> onReceive) {

        // Ending the old stream first keeps a single subscriber fed and stops the old stream from
        // writing currentPlace.
        unsubscribeQuietly(subscription);

        // The first change passes at once, later ones are debounced.
        subscription = cameraSource.observeCameraChanges()
            .doOnNext(options -> currentPlace = CameraPosition.fromCameraOptions(options))
            .publish(
                publishedObservable -> publishedObservable.limit(1)
                    .concatWith(publishedObservable.debounce(700, TimeUnit.MILLISECONDS))
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onReceive);
    }

    public void cancel() {

        unsubscribeQuietly(subscription);
    }
}
