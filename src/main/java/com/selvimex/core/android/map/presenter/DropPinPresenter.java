/*
 * Drives the drop-pin screen for one map location. start() shows an empty view, then asks injected
 * loaders for nearby results and map data; SearchNearbyFunc turns the nearby response into a
 * SearchNearbyUI, and the subscribers hand results to the DropPinView. User distances are added
 * only when the user is within 500 m of the map location. setView and setMapLocation must be
 * called before start(), and tips are fetched on the first resume() after requestLocationUpdate.
 * The open* and showLocationLabel methods only post commands on the event bus.
 */
package com.selvimex.core.android.map.presenter;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.droppin.model.rest.wrapper.MapDataResponse;
import com.selvimex.core.android.droppin.model.rest.wrapper.SearchNearbyResponse;
import com.selvimex.core.android.droppin.model.transformer.CategoryTransformer;
import com.selvimex.core.android.droppin.model.transformer.DropPinEventTransformer;
import com.selvimex.core.android.droppin.model.transformer.DropPinTipTransformer;
import com.selvimex.core.android.droppin.model.transformer.MapDataTransformer;
import com.selvimex.core.android.droppin.model.transformer.WikipediaTransformer;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.ui.CategoryUI;
import com.selvimex.core.android.droppin.model.ui.DistanceUI;
import com.selvimex.core.android.droppin.model.ui.MapDataUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI;
import com.selvimex.core.android.droppin.ui.DropPinView;
import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.command.MapCommand;
import com.selvimex.core.android.map.listener.LocationListener;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.search.nearby.MapDataLoader;
import com.selvimex.core.android.search.nearby.SearchNearbyLoader;
import com.selvimex.core.android.search.nearby.TipsLoader;
import com.selvimex.core.android.routesearch.model.RouteEndpoint;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Func1;

public class DropPinPresenter implements Lifecycle {

  public static final String TAG = DropPinPresenter.class.getName();
  private DropPinView view;

  /**
   * Package-private so DropPinPresenterInjector can assign them; this class never sets them
   * itself.
   */
  SearchNearbyLoader<SearchNearbyUI> dropPinUseCase;
  MapDataLoader mapDataUseCase;
  LocationListener locationListener;
  TipsLoader tipsUseCase;

  CategoryTransformer categoryTransformer;
  DropPinEventTransformer eventTransformer;
  DropPinTipTransformer tipTransformer;
  /**
   * Created in start() rather than injected, so SearchNearbyFunc and MapDataSubscriber depend on
   * start() having run.
   */
  private WikipediaTransformer wikipediaTransformer;

  private MapDataTransformer mapDataTransformer;

  /**
   * Point that the nearby and map-data requests are made for; set through setMapLocation and
   * cleared by destroy.
   */
  private GeoPoint mapLocation;
  /**
   * Null until updateUserLocation is called, which makes isUserNearby false and skips all distance
   * data.
   */
  private GeoPoint userLocation;

  /**
   * Each flag is false until a response arrives and stays false after a failed load;
   * updateUserLocation reads them to decide what to reload.
   */
  private boolean mapDataLoaded;
  private boolean dropPinLoaded;
  /**
   * Set by requestLocationUpdate; the tips fetch runs at the next resume() and the flag is then
   * cleared.
   */
  private boolean fetchPending;

  EventBus eventBus;
  UserDistanceHelper distanceHelper;

  /**
   * Package-private; instances come from DropPinPresenterFactory and get their dependencies from
   * DropPinPresenterInjector.
   */
  DropPinPresenter() {
  }

  /**
   * True only when the distance from the user to mapLocation is known and at most 500 m; e.g. 300
   * m gives true, while 800 m or an unknown distance gives false.
   */
  private boolean isUserNearby() {
    if (userLocation != null) {
      DistanceUI distance = distanceHelper.getDistanceFromLocation(userLocation, mapLocation);
      return distance != null && !distance.isHigherThanMeter(500);
    }
    return false;
  }

  /**
   * The flag is reset first, so a user-location update that arrives before this response does not
   * start a second load; SearchNearbyFunc sets it again.
   */
  private void loadDropPins() {
    dropPinLoaded = false;
    dropPinUseCase.loadNearby(mapLocation, new SearchNearbyFunc(), new DropPinSubscriber());
  }

  private void loadMapData() {
    mapDataLoaded = false;
    mapDataUseCase.loadMapData(mapLocation, new MapDataSubscriber());
  }

  /**
   * Posts a tips MapCommand for target on the event bus; the sibling open* methods do the same for
   * their kinds.
   */
  public void openTipsMap(MapState target) {
    eventBus.post(MapCommand.forTips(target));
  }

  public void openWikipediaMap(MapState target) {
    eventBus.post(MapCommand.forWikipedia(target));
  }

  public void setMapLocation(GeoPoint location) {
    this.mapLocation = location;
  }

  public void setView(DropPinView view) {
    this.view = view;
  }

  /**
   * The position is always stored; with updateDropPin true, only data sets whose last load
   * produced a response are reloaded, so nothing reloads before start() or while a load is
   * outstanding.
   */
  public void updateUserLocation(GeoPoint userLocation, boolean updateDropPin) {
    this.userLocation = userLocation;
    if (!updateDropPin) {
      return;
    }
    if (dropPinLoaded) {
      loadDropPins();
    }
    if (mapDataLoaded) {
      loadMapData();
    }
  }

  @Override public void pause() {
    // DO NOTHING
  }

  /**
   * Clears all three loaders and drops the view and map location, so setView and setMapLocation
   * are needed again before another start().
   */
  @Override public void destroy() {
    view = null;
    mapLocation = null;
    dropPinUseCase.clear();
    mapDataUseCase.clear();
    tipsUseCase.clear();
  }

  /**
   * The tips request is issued here, on resume, not when requested; it needs mapLocation still set.
   */
  @Override public void resume() {
    if (fetchPending) {
      tipsUseCase.loadTips(mapLocation, tipResponse -> tipTransformer.transform(tipResponse),
          new TipsSubscriber());
      // Cleared after issuing, so any number of requestLocationUpdate calls before one resume()
      // yield a single tips request.
      fetchPending = false;
    }
  }

  /**
   * Needs setView first because of view.showEmpty, and builds the two transformers before either
   * load is started.
   */
  public void start() {
    this.wikipediaTransformer = new WikipediaTransformer();
    this.mapDataTransformer = new MapDataTransformer();
    view.showEmpty();
    eventBus.post(new CallbackHolder(false));
    loadDropPins();
    loadMapData();
  }

  /**
   * The point goes to the location listener at once, while the tips load waits for the next
   * resume().
   */
  public void requestLocationUpdate(GeoPoint mapLocation) {
    fetchPending = true;
    locationListener.onLocation(mapLocation);
  }

  public void openLabeled(String label, MapState target) {
    eventBus.post(MapCommand.withLabel(label, target));
  }

  public void openEventsMap(MapState target) {
    eventBus.post(MapCommand.forEvents(target));
  }

  private final class TipsSubscriber extends Subscriber<PropositionsUI<TipUI>> {

    /**
     * Null tips are ignored; otherwise user distances are filled in only within 500 m, then the
     * view shows the tips.
     */
    @Override public void onNext(PropositionsUI<TipUI> tips) {
      if (tips != null) {
        if (isUserNearby()) {
          tipTransformer.calculateUserDistance(tips, userLocation);
        }
        view.showTips(tips);
      }
    }

    @Override public void onError(Throwable e) {
      view.clearView();
    }

    @Override public void onCompleted() {
      // DO NOTHING
    }
  }

  /**
   * Maps the raw nearby response to a SearchNearbyUI, setting dropPinLoaded when the response
   * arrives, before DropPinSubscriber receives the result.
   */
  private final class SearchNearbyFunc implements Func1<SearchNearbyResponse, SearchNearbyUI> {

    @Override public SearchNearbyUI call(SearchNearbyResponse nearbyResponse) {
      dropPinLoaded = true;
      DropPinResponse dropPinResponse = nearbyResponse.getDropPinResponse();
      List<CategoryUI> categoryUIList;
      // A missing drop-pin response, or one with no categories, gives an empty category list.
      if (dropPinResponse != null && !dropPinResponse.getDropPin().getCategories().isEmpty()) {
        categoryUIList = categoryTransformer.transform(dropPinResponse.getDropPin().getCategories());
      } else {
        categoryUIList = new ArrayList<>();
      }
      WikipediaResponse wikipediaResponse = nearbyResponse.getWikipediaResponse();
      List wikipediaUIList;
      // Without a Wikipedia response the list is empty rather than null.
      if (wikipediaResponse != null) {
        wikipediaUIList = wikipediaTransformer.transform(wikipediaResponse.getQuery());
      } else {
        wikipediaUIList = new ArrayList<>();
      }
      TipsResponse tipsResponse = nearbyResponse.getTipsResponse();
      // Holds up to two entries, tips before events, each added only when its response has items;
      // e.g. three tips and no events response give one entry.
      List propositions = new ArrayList<>();
      if (tipsResponse != null) {
        if (CollectionUtil.isNotEmpty(tipsResponse.getTips())) {
          propositions.add(tipTransformer.transform(tipsResponse));
        }
      }
      EventsResponse eventsResponse = nearbyResponse.getEventsResponse();
      if (eventsResponse != null) {
        if (CollectionUtil.isNotEmpty(eventsResponse.getEvents())) {
          propositions.add(eventTransformer.transform(eventsResponse));
        }
      }
      // add user distances only when the user is near the map location
      if (isUserNearby()) {
        categoryTransformer.calculateUserDistance(categoryUIList, userLocation);
        tipTransformer.calculateUserDistance(propositions, userLocation);
      }
      return new SearchNearbyUI(categoryUIList, wikipediaUIList, propositions);
    }
  }

  private final class MapDataSubscriber extends Subscriber<MapDataResponse> {

    /**
     * Marks map data loaded as soon as a response arrives, even if the transformer returns null
     * and nothing is shown.
     */
    @Override public void onNext(MapDataResponse mapDataResponse) {
      mapDataLoaded = true;
      MapDataUI ui = mapDataTransformer.transform(mapDataResponse.getRevGeocodeResponse(),
          mapDataResponse.getCurrentWeatherResponse(), mapDataResponse.getStreetViewResponse());
      if (ui == null) {
        return;
      }
      // show distance-related data when the user is more than 20 m from the map location
      if (userLocation != null) {
        DistanceUI distance =
            distanceHelper.getDistanceFromLocation(userLocation, mapLocation);
        // E.g. 15 m leaves ui unchanged and 35 m adds the distance data; an unknown distance also
        // leaves it unchanged.
        if (distance != null && distance.isHigherThanMeter(20)) {
          mapDataTransformer.showDistanceRelatedData(ui, distance);
        }
      }
      view.showMapData(ui);
    }

    /**
     * Only logs: the view keeps what it showed, and mapDataLoaded stays false, so
     * updateUserLocation will not reload map data.
     */
    @Override public void onError(Throwable e) {
      CoreLog.logThrowable(TAG, "Error on getting response from map data", e);
    }

    @Override public void onCompleted() {
      // DO NOTHING.
    }
  }

  private final class DropPinSubscriber extends Subscriber<SearchNearbyUI> {

    @Override public void onNext(SearchNearbyUI nearbyUI) {
      view.showNearby(nearbyUI);
    }

    /**
     * Completion hides the progress bar through showError.
     */
    @Override public void onCompleted() {
      view.showError();
    }

    /**
     * Shows the error state, empties the view and logs; if no response was mapped, dropPinLoaded
     * stays false and updateUserLocation will not retry.
     */
    @Override public void onError(Throwable e) {
      view.showError();
      view.clearView();
      CoreLog.logThrowable(TAG, "Error on getting response from drop pin", e);
    }
  }

  /**
   * Posts a RouteEndpoint built from place and label on the event bus.
   */
  public void showLocationLabel(GeoPoint place, String label) {
    eventBus.post(new RouteEndpoint(place, label));
  }
}
