/*
 * Stands between the map view and the rest of the app: camera changes go into a BehaviorSubject
 * and on to mapCallback, and location fixes go into lastLocation and on to delegate. The subject
 * keeps the latest camera, which getBounds and getCurrentLocation read and which observers get
 * first when they subscribe. A flag tracks the search mode: a SearchQuery sets it, and a settled
 * camera change after the first clears it.
 */
package com.selvimex.core.android.controller;

import android.location.Location;

import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.location2.CameraChangeSource;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.map.AbstractMyvrMapFragment;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.panel.SlidingPanelController;
import com.selvimex.core.android.search.controller.SearchBarController;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The app-wide link to the map on screen: it hears the map's camera and location, keeps the
 * last of each for the searches and presenters, and hands them on to the current callback and
 * delegate. A new search query makes the next map search a first search; moving the camera by
 * hand after it makes it a "move" search.
 */
public class MapController implements MyvrMapView.CameraMoveListener, AbstractMyvrMapFragment.LocationUpdateListener, CameraChangeSource {
    /**
     * Empty until the first camera change; readers check hasValue, so they return null until then.
     */
    private final BehaviorSubject<CameraPositionChangeOptions> camera = BehaviorSubject.create();
    /**
     * setListener must come before setMapView, or onMapReady is not called for that view.
     */
    private Listener listener;
    private MyvrMapView.CameraMoveListener mapCallback;
    private AbstractMyvrMapFragment.LocationUpdateListener delegate;
    private MyvrMapView mapView;
    private SlidingPanelController panelController;
    private SearchBarController suggestController;
    private Location lastLocation;
    /**
     * Starts true, so searches before any camera move count as first searches.
     */
    private boolean firstSearch = true;

    /**
     * Only onMapReady must be written; the other methods do nothing or return false by default.
     */
    public interface Listener {
        void onMapReady();

        default void postExpandedPanelState() {
        }

        default boolean isStatusActive() {
            return false;
        }

        default void refreshMapOverlay() {
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMapCallback(MyvrMapView.CameraMoveListener mapCallback) {
        this.mapCallback = mapCallback;
    }

    public void setDelegate(AbstractMyvrMapFragment.LocationUpdateListener delegate) {
        this.delegate = delegate;
    }

    /** A map view coming in means the map is ready. */
    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
        // Passing null clears the view without telling the listener.
        if (mapView != null && listener != null) {
            listener.onMapReady();
        }
    }

    public void setPanelController(SlidingPanelController panelController) {
        this.panelController = panelController;
    }

    public void setSuggestController(SearchBarController suggestController) {
        this.suggestController = suggestController;
    }

    @Override
    public void onCameraPositionChanged(int compositeId, CameraPositionChangeOptions options, boolean pending) {
        // Only a settled change (pending false) that follows an earlier camera counts as a move:
        // the map's first camera leaves the flag alone, and in-progress moves reported as pending
        // never clear it. Example: a SearchQuery sets true, a pending move keeps true, and the
        // settled move sets false.
        if (!pending && camera.hasValue()) {
            firstSearch = false;
        }
        // Every change, pending or not, is published, so observers see in-progress positions too.
        camera.onNext(options);
        if (mapCallback != null) {
            mapCallback.onCameraPositionChanged(compositeId, options, pending);
        }
    }

    @Override
    public void onLocation(Location location) {
        // Stored before forwarding, so the delegate can already read the new fix through
        // getLastLocation.
        lastLocation = location;
        if (delegate != null) {
            delegate.onLocation(location);
        }
    }

    /**
     * Any new query, whatever its content, makes the next search a first search again.
     */
    public void onEventMainThread(SearchQuery query) {
        firstSearch = true;
    }

    /** Each fix of the location service, also those that come while the map does not centre on the user. */
    public void onEventMainThread(Location location) {
        // Stored without telling the delegate, which only gets fixes through onLocation.
        lastLocation = location;
    }

    /** The camera positions, starting with the last one. */
    @Override
    public Observable<CameraPositionChangeOptions> observeCameraChanges() {
        // asObservable hides the subject, so callers cannot push camera values.
        return camera.asObservable();
    }

    public Observable<CameraPositionChangeOptions> observeCameraPosition() {
        return observeCameraChanges();
    }

    /** The area the map shows, or null before the map has a camera. */
    public MapBounds getBounds() {
        return camera.hasValue() ? camera.getValue().getBoundingBox() : null;
    }

    /** The centre of the map, or null before the map has a camera. */
    public Location getCurrentLocation() {
        return camera.hasValue() ? camera.getValue().getCenterAndroid() : null;
    }

    /** True for a first search, false for a search after the map was moved by hand. */
    public boolean getSearchModeFlag() {
        return firstSearch;
    }

    /** The user's last known location, or null. */
    public Location getLastLocation() {
        return lastLocation;
    }

    public boolean isLocationEnabled() {
        // True from the first location on; it turns false again only if a null location is passed
        // in.
        return lastLocation != null;
    }
}
