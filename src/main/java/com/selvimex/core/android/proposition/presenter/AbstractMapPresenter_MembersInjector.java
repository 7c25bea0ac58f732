/*
 * Static setters that write the map presenter's package-private region calculator, event bus,
 * controller and MapPresenter delegate straight onto an instance. showOnMap reads all four, and
 * every lifecycle call goes to the delegate, so each must be injected before those calls. None of
 * these setters checks for null.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.droppin.showonmap.model.SearchResultCollection;
import com.selvimex.core.android.map.MapRegionCalculator;
import com.selvimex.core.android.showonmap.presenter.MapPresenter;

import dagger.MembersInjector;

public abstract class AbstractMapPresenter_MembersInjector<T, V extends SearchResultCollection<T>> implements MembersInjector<AbstractMapPresenter<T, V>> {
  public static <T, V extends SearchResultCollection<T>> void injectMapView(AbstractMapPresenter<T, V> instance, MapRegionCalculator mapView) {
    instance.mapView = mapView;
  }

  public static <T, V extends SearchResultCollection<T>> void injectEventBus(AbstractMapPresenter<T, V> instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static <T, V extends SearchResultCollection<T>> void injectController(AbstractMapPresenter<T, V> instance, MapController controller) {
    instance.controller = controller;
  }

  public static <T, V extends SearchResultCollection<T>> void injectView(AbstractMapPresenter<T, V> instance,
      MapPresenter<T, V> view) {
    instance.view = view;
  }
}
