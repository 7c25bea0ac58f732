/*
 * Forwards map presentation for an item type and its result collection to an injected MapPresenter
 * delegate. Visibility, destroy, resume and pause go straight to the delegate. showOnMap first
 * gives the delegate the event bus, controller and region calculator, plus a fixed query string.
 * fetch and hideLoading do nothing here; the subclasses in this package override hideLoading.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.location2.Padding;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.droppin.showonmap.model.SearchResultCollection;
import com.selvimex.core.android.map.MapRegionCalculator;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.showonmap.presenter.MapPresenter;
import com.selvimex.core.android.showonmap.presenter.TipPresenterContract;
import com.selvimex.core.android.showonmap.view.ShowOnMapView;

/**
 * Shared map presenter logic. The injected fields and the view must be set before showOnMap and
 * the lifecycle calls are made.
 */
public abstract class AbstractMapPresenter<T, V extends SearchResultCollection<T>> implements TipPresenterContract<T> {
    MapRegionCalculator mapView;
    EventBus eventBus;
    MapController controller;
    protected MapPresenter<T, V> view;

    @Override
    public void fetch() {

    }

    public void hideLoading() {

    }

    @Override
    public void setVisible(boolean visible) {
        this.view.setVisible(visible);
    }

    @Override
    public void destroy() {
        this.view.destroy();
    }

    @Override
    public void showOnMap(ShowOnMapView<T> showOnMapView, MapState state, Padding mapMargins, double maxZoom) {
        this.view.setDependencies(eventBus, controller, mapView);
        this.view.setQuery("PoiGroupDropPinTip");
        // When no state is given, this blocks until the controller's camera observable emits its
        // first value and turns that into a CameraPosition. A supplied state passes through
        // unchanged.
        state = state == null ? CameraPosition.fromCameraOptions(controller.observeCameraPosition().toBlocking().first()) : state;
        this.view.showOnMap(showOnMapView, state, mapMargins, maxZoom);
    }

    @Override
    public void resume() {
        this.view.resume();
    }

    @Override
    public void pause() {
        this.view.pause();
    }
}
