/*
 * Shows a button naming the area under the map camera; a tap on it posts the camera's place as a
 * TargetHolder on the application event bus. requestPlace connects a CameraPlaceTracker to
 * CameraChangeSubscriber. Each camera change above zoom 11 starts a reverse-geocode fetch, and
 * GeocodeSubscriber turns its result into the button text; lower zooms hide the button. Each
 * change cancels the geocode before it, so a slow response cannot overwrite a newer place. Showing
 * and hiding do nothing until attachButton has been called.
 */
package com.selvimex.core.android.map.support;

import com.selvimex.core.android.util.log.CoreLog;

import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.droppin.model.rest.revgeocode.GeoAreas;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.location2.CameraChangeSource;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.map.command.TargetHolder;

import app.resources.StringIds;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DropPinController {

    public static final String TAG = "com.selvimex.core.android.map.b0.j";
    private RevGeocodeRepository geocoder;
    private TextView button;
    private boolean buttonVisible;
    private CameraPlaceTracker cameraTracker;
    private Subscription geocodeSubscription;

    public DropPinController(RevGeocodeRepository geocoder) {

        this.geocoder = geocoder;
        cameraTracker = new CameraPlaceTracker();
    }

    /**
     * Picks the area name from the first feature: street above zoom 15, otherwise neighborhood,
     * falling back to city. For example, zoom 16 tries STREET, then CITY. Returns null when no
     * usable name exists.
     */
    private String extractAreaName(RevGeocodeResponse response, int zoomLevel) {

        // A null response, as produced by onErrorReturn after a failed or timed-out fetch, trips
        // the NullPointerException catch and yields null, so the button later shows its default
        // text. A NO_HIT quality instead throws out of map and reaches GeocodeSubscriber.onError,
        // which hides the button.
        try {
            if ("NO_HIT".equals(response.getGeocodeResult().getResultQuality())) {
                throw new RuntimeException("Reverse Geocode returned no hit");
            }
        } catch (NullPointerException e) {
            return null;
        }

        if (response.getGeocodeResult().getFeatures() != null && !response.getGeocodeResult().getFeatures().isEmpty()) {
            List<GeoAreas> areas = response.getGeocodeResult().getFeatures().get(0).getGeoAreas();
            String areaName = findAreaByType(areas, zoomLevel > 15 ? "STREET" : "NEIGHBORHOOD");
            if (StringUtils.isEmpty(areaName)) {
                areaName = findAreaByType(areas, "CITY");
            }
            if (StringUtils.isNotEmpty(areaName)) {
                return areaName;
            }
        }

        return null;
    }

    /**
     * Returns the first non-empty name of the given type, skipping null entries, or null if none
     * match.
     */
    private String findAreaByType(List<GeoAreas> geoAreas, String areaType) {

        for (GeoAreas area : geoAreas) {
            if (area != null && areaType.equals(area.getAreaType()) && StringUtils.isNotEmpty(area.getAreaName())) {
                return area.getAreaName();
            }
        }

        return null;
    }

    private void cancelSubscription(Subscription subscription) {

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void bindButton(TextView button) {

        this.button = button;

        // The tap reads the tracker at click time, so it posts the latest camera place, which may
        // be newer than the name on the button. Nothing is posted before the first camera change.
        button.setOnClickListener(view -> {

            final MapState targetPosition = cameraTracker.getCurrentPlace();

            if (targetPosition != null) {
                CoreApplication.getEventBus().post(new TargetHolder(targetPosition));
            }
        });
    }

    public MapState getCurrentPlace() {

        return cameraTracker.getCurrentPlace();
    }

    public String getButtonText() {

        // Returns null while the button is hidden, even if it still holds older text.
        if (!isButtonVisible()) {
            return null;
        }
        return button.getText().toString();
    }

    public void hideButton() {

        if (button == null) {
            return;
        }
        if (!buttonVisible) {
            return;
        }
        buttonVisible = false;
        button.setVisibility(View.GONE);
    }

    public void reset() {

        cancelRequest();
        hideButton();
    }

    public boolean isButtonVisible() {

        return buttonVisible;
    }

    public void attachButton(TextView button) {

        bindButton(button);
    }

    public void showButton(String areaName) {

        if (button == null) {
            return;
        }
        // The text is refreshed on every call, even when the button is already visible, so a new
        // area name replaces the old one.
        if (StringUtils.isNotEmpty(areaName)) {
            button.setText(button.getContext().getString(StringIds.drop_pin_discover_btn_text, areaName));
        } else {
            button.setText(button.getContext().getString(StringIds.drop_pin_discover_btn_default));
        }
        if (buttonVisible) {
            return;
        }
        buttonVisible = true;
        button.setVisibility(View.VISIBLE);
    }

    public void requestPlace(CameraChangeSource cameraSource) {

        cancelSubscription(geocodeSubscription);

        cameraTracker.subscribeToCamera(cameraSource, new CameraChangeSubscriber());
    }

    public void cancelRequest() {

        cameraTracker.cancel();
        cancelSubscription(geocodeSubscription);
    }

    private class CameraChangeSubscriber extends Subscriber<CameraPositionChangeOptions> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

            CoreLog.logThrowable(TAG, "Error in CameraOptionChangeSubscriber", e);
        }

        @Override
        public void onNext(CameraPositionChangeOptions cameraOptions) {

            cancelSubscription(geocodeSubscription);
            // The zoom is truncated, so 11.9 counts as 11 and hides the button, while 12.0 starts
            // a fetch.
            final int zoomLevel = (int) cameraOptions.getZ();
            if (zoomLevel > 11) {
                // The place comes from the tracker, which holds the change just delivered or a
                // newer one. The fetch runs on an io thread and gives up after 1500 ms; the name
                // is delivered on the main thread.
                geocodeSubscription = geocoder.fetch(new LatLngPoint(cameraTracker.getCurrentPlace()))
                    .timeout(1500, TimeUnit.MILLISECONDS)
                    .onErrorReturn(throwable -> {

                        CoreLog.logThrowable(TAG, "Error while fetching data from Reverse Geocoder", throwable);
                        return null;
                    })
                    .map(response -> extractAreaName(response, zoomLevel))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new GeocodeSubscriber());
            } else {
                hideButton();
            }
        }
    }

    /**
     * Receives the area name, or null, on the main thread and updates the button; errors hide it.
     */
    private class GeocodeSubscriber extends Subscriber<String> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {

            CoreLog.logThrowable(TAG, "Error in RevGeoCodeResponseSubscriber", throwable);
            hideButton();
        }

        @Override
        public void onNext(String areaName) {

            showButton(areaName);
        }
    }
}
