/*
 * Fills DropPinPresenter's package-private dependency fields as a Dagger MembersInjector. The
 * constructor keeps one Provider per dependency, and injectMembers asks each Provider for a value
 * at injection time and assigns it through a static setter. The setters can also be called on
 * their own to set a single field. Fields the presenter builds itself (the Wikipedia and map-data
 * transformers), and those set by setView and setMapLocation, are not touched here.
 */
package com.selvimex.core.android.map.presenter;

import com.selvimex.core.android.droppin.model.transformer.CategoryTransformer;
import com.selvimex.core.android.droppin.model.transformer.DropPinEventTransformer;
import com.selvimex.core.android.droppin.model.transformer.DropPinTipTransformer;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.map.listener.LocationListener;
import com.selvimex.core.android.search.nearby.MapDataLoader;
import com.selvimex.core.android.search.nearby.SearchNearbyLoader;
import com.selvimex.core.android.search.nearby.TipsLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DropPinPresenterInjector implements MembersInjector<DropPinPresenter> {

  /**
   * Each Provider is asked once per injectMembers call, so whether presenters share an instance
   * depends on how that Provider is scoped.
   */
  private final Provider<LocationListener> locationListenerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<CategoryTransformer> categoryTransformerProvider;
  private final Provider<DropPinEventTransformer> eventTransformerProvider;
  private final Provider<MapDataLoader> mapDataLoaderProvider;
  private final Provider<SearchNearbyLoader<SearchNearbyUI>> searchNearbyLoaderProvider;
  private final Provider<TipsLoader> tipsLoaderProvider;
  private final Provider<DropPinTipTransformer> tipTransformerProvider;
  private final Provider<UserDistanceHelper> distanceHelperProvider;

  /**
   * Only stores the nine Providers; no dependency is resolved until injectMembers runs.
   */
  public DropPinPresenterInjector(Provider<LocationListener> locationListenerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CategoryTransformer> categoryTransformerProvider,
      Provider<DropPinEventTransformer> eventTransformerProvider,
      Provider<MapDataLoader> mapDataLoaderProvider,
      Provider<SearchNearbyLoader<SearchNearbyUI>> searchNearbyLoaderProvider,
      Provider<TipsLoader> tipsLoaderProvider,
      Provider<DropPinTipTransformer> tipTransformerProvider,
      Provider<UserDistanceHelper> distanceHelperProvider) {
    this.locationListenerProvider = locationListenerProvider;
    this.eventBusProvider = eventBusProvider;
    this.categoryTransformerProvider = categoryTransformerProvider;
    this.eventTransformerProvider = eventTransformerProvider;
    this.mapDataLoaderProvider = mapDataLoaderProvider;
    this.searchNearbyLoaderProvider = searchNearbyLoaderProvider;
    this.tipsLoaderProvider = tipsLoaderProvider;
    this.tipTransformerProvider = tipTransformerProvider;
    this.distanceHelperProvider = distanceHelperProvider;
  }

  /**
   * Must run before start(), since the bus, loaders, transformers and distance helper the
   * presenter uses are set only here. The order of these calls does not matter because each setter
   * writes a separate field.
   */
  @Override public void injectMembers(DropPinPresenter presenter) {
    setLocationListener(presenter, locationListenerProvider.get());
    setEventBus(presenter, eventBusProvider.get());
    setCategoryTransformer(presenter, categoryTransformerProvider.get());
    setEventTransformer(presenter, eventTransformerProvider.get());
    setMapDataUseCase(presenter, mapDataLoaderProvider.get());
    setDropPinUseCase(presenter, searchNearbyLoaderProvider.get());
    setTipsUseCase(presenter, tipsLoaderProvider.get());
    setTipTransformer(presenter, tipTransformerProvider.get());
    setDistanceHelper(presenter, distanceHelperProvider.get());
  }

  /**
   * Each setter writes one field directly, which works because this class is in the presenter's
   * package and those fields are package-private.
   */
  public static void setLocationListener(DropPinPresenter instance,
      LocationListener locationListener) {
    instance.locationListener = locationListener;
  }

  public static void setEventBus(DropPinPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setCategoryTransformer(DropPinPresenter instance,
      CategoryTransformer categoryTransformer) {
    instance.categoryTransformer = categoryTransformer;
  }

  public static void setEventTransformer(DropPinPresenter instance,
      DropPinEventTransformer eventTransformer) {
    instance.eventTransformer = eventTransformer;
  }

  /**
   * The field names differ from the types: MapDataLoader goes into mapDataUseCase,
   * SearchNearbyLoader into dropPinUseCase, and TipsLoader into tipsUseCase.
   */
  public static void setMapDataUseCase(DropPinPresenter instance,
      MapDataLoader mapDataLoader) {
    instance.mapDataUseCase = mapDataLoader;
  }

  public static void setDropPinUseCase(DropPinPresenter instance,
      SearchNearbyLoader<SearchNearbyUI> searchNearbyLoader) {
    instance.dropPinUseCase = searchNearbyLoader;
  }

  public static void setTipsUseCase(DropPinPresenter instance,
      TipsLoader tipsLoader) {
    instance.tipsUseCase = tipsLoader;
  }

  public static void setTipTransformer(DropPinPresenter instance,
      DropPinTipTransformer tipTransformer) {
    instance.tipTransformer = tipTransformer;
  }

  /**
   * UserDistanceHelper supplies the distances behind the presenter's 500 m and 20 m checks.
   */
  public static void setDistanceHelper(DropPinPresenter instance,
      UserDistanceHelper distanceHelper) {
    instance.distanceHelper = distanceHelper;
  }
}
