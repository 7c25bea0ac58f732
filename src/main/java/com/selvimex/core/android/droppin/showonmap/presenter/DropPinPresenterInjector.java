/*
 * Writes DropPinPresenter's package-private collaborator fields, one static method per field. The
 * delegate must be set before any presenter method is called, since each one goes through it. The
 * bus, controller and calculator must be set before showOnMap, which passes them to the delegate.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.search.nearby.SearchNearbyLoader;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.map.MapRegionCalculator;
import com.selvimex.core.android.showonmap.presenter.MapPresenter;

public abstract class DropPinPresenterInjector<T, V>
        implements dagger.MembersInjector<DropPinPresenter<T, V>> {
    public DropPinPresenterInjector() {
    }

    /**
     * Sets regionCalculator, which showOnMap passes to the delegate through setDependencies.
     */
    public static <T, V> void injectMapView(DropPinPresenter<T, V> instance,
                                            MapRegionCalculator regionCalculator) {
        instance.regionCalculator = regionCalculator;
    }

    /**
     * Sets the event bus that showOnMap hands to the delegate. It is not the bus returned by
     * getEventBus().
     */
    public static <T, V> void injectEventBus(DropPinPresenter<T, V> instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static <T, V> void injectController(DropPinPresenter<T, V> instance,
                                               MapController controller) {
        instance.mapController = controller;
    }

    /**
     * Every DropPinPresenter method calls into this delegate, so the presenter cannot be used
     * before it is set.
     */
    public static <T, V> void injectDelegate(DropPinPresenter<T, V> instance,
                                             MapPresenter<T, KeyedResultCollection<T>> delegate) {
        instance.mapPresenter = delegate;
    }

    public static <T, V> void injectStore(DropPinPresenter<T, V> instance,
                                          SearchNearbyLoader<KeyedResultCollection<T>> store) {
        instance.loader = store;
    }
}
