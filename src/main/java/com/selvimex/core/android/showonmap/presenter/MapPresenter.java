/*
 * Drives a show-on-map screen by posting camera and overlay events to an event bus in response to
 * search results and lifecycle calls. Call setDependencies first, because almost every path uses
 * the bus. Then call showOnMap, which stores the view, map state and padding, moves the camera to
 * the state's bounds and creates the subscriber that feeds onResults. The latest result is kept in
 * currentResult. While the presenter is paused, adding drop pins is deferred to resume, and pause
 * records the camera bounds so that resume can animate back to them.
 */
package com.selvimex.core.android.showonmap.presenter;

import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.droppin.showonmap.overlay.ShowOnMapOverlayProvider;
import com.selvimex.core.android.droppin.showonmap.presenter.DropPinView;
import com.selvimex.core.android.droppin.showonmap.model.SearchResultCollection;
import com.selvimex.core.android.events.FlagWrapper;
import com.selvimex.core.android.events.ItemList;
import com.selvimex.core.android.generic.Coordinates;
import com.selvimex.core.android.generic.FixedMapPadding;
import com.selvimex.core.android.generic.animation.AnimationType;
import com.selvimex.core.android.map.MapRegionCalculator;
import com.selvimex.core.android.map.query.SearchQuery;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.location2.Padding;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.showonmap.view.ShowOnMapView;

import java.util.List;

import rx.Subscriber;

public class MapPresenter<T, V extends SearchResultCollection<T>> implements DropPinView<T> {
    /**
     * Lets addDroppins post its fit-to-results camera move at most once, because nothing resets
     * this flag.
     */
    private boolean droppinAdded;
    ShowOnMapOverlayProvider cameraCache = new ShowOnMapOverlayProvider();
    /**
     * Stays true until setFirstLoad(false). It permits centring on the proposition and fitting to
     * drop pins, while blocking the extra recentre that a single result triggers after the first
     * load.
     */
    private boolean firstLoad = true;
    private EventBus eventBus;
    private MapState proposition;
    private ShowOnMapView<T> view;
    private SearchSubscriber subscriber;
    private Padding searchParams;
    private V currentResult;
    private ItemList lastEvent;
    private ItemList currentEvent;
    private boolean resumed;
    private MapBounds lastCamera;
    private MapController settingsProvider;
    private T selected;
    private MapRegionCalculator mapFactory;
    private String query;
    private Padding currentMode;

    /**
     * Forwards each emitted collection to onResults and turns any stream error into the view's
     * server-down message; completion needs no action.
     */
    private class SearchSubscriber extends Subscriber<V> {
        private SearchSubscriber() {
        }

        @Override
        public void onNext(V result) {
            MapPresenter.this.onResults(result);
        }

        @Override
        public void onError(Throwable error) {
            MapPresenter.this.view.showServerDownError();
        }

        @Override
        public void onCompleted() {
        }
    }

    /**
     * Replays the stored overlay events. It animates back to the bounds saved by pause only when
     * the map's current bounds differ from them.
     */
    private void restoreView() {
        if (this.lastEvent != null) {
            showLastEvent();
        }
        if (this.currentEvent != null) {
            showCurrentEvent();
        }
        if (this.lastCamera != null && !this.lastCamera.equals(this.settingsProvider.getBounds())) {
            animateTo(this.lastCamera, 250);
        }
    }

    private void maybeCenterOnUser(double distanceMeters) {
        // Acts only on the first load and only when the distance is over 1000 or is -1. In that
        // case an overlay centred on the proposition is stored as currentEvent, so that
        // restoreView can replay it, and is posted now.
        if (this.firstLoad && isFarEnough(distanceMeters)) {
            this.currentEvent = new ItemList(this.cameraCache.createOverlay(this.proposition.getCenter()));
            showCurrentEvent();
        }
    }

    private void showResults(List<? extends SearchResult> results, String text) {
        boolean singleResult;
        // Exactly one result is passed to fromResult together with the query text; zero results or
        // several go to fromResults.
        if (results.size() == 1) {
            singleResult = true;
        } else {
            singleResult = false;
        }

        SearchQuery cameraOverlay;
        if (singleResult) {
            cameraOverlay = this.cameraCache.fromResult(results.get(0), text);
        } else {
            cameraOverlay = this.cameraCache.fromResults(results);
        }
        // Kept in lastEvent so that restoreView can post it again after resume, while a separate
        // ItemList wrapping the same overlay is posted now.
        this.lastEvent = new ItemList(cameraOverlay);
        this.eventBus.post(new ItemList(cameraOverlay));
        // After the first load, a single result also posts an overlay built from the proposition's
        // centre coordinates.
        if (singleResult && !this.firstLoad) {
            GeoPoint centerPosition = this.proposition.getCenter();
            this.eventBus.post(new ItemList(this.cameraCache.fromCoordinates(centerPosition.getLatitude(), centerPosition.getLongitude(), 0, 15)));
        }
    }

    private void addDroppins(List<? extends Coordinates> result, Padding searchParams2) {
        if (this.firstLoad && !this.droppinAdded) {
            // Asks the region calculator for bounds that cover the proposition and results under
            // the given padding, then moves there without animation.
            this.eventBus.post(new ItemList(this.cameraCache.fromBounds(this.mapFactory.calculateBounds(this.proposition, result, searchParams2), AnimationType.NONE, 0)));
            this.droppinAdded = true;
        }
    }

    private void onResults(V result) {
        if (result != null) {
            this.currentResult = result;
            List searchResults = result.getSearchResults();
            showResults(searchResults, this.query);
            // Several results use searchParams with the bottom padding set to zero, while a single
            // result uses searchParams unchanged. For example, (16, 32, 16, 200) becomes (16, 32,
            // 16, 0).
            this.currentMode = new FixedMapPadding(this.searchParams.getLeft(), this.searchParams.getTop(), this.searchParams.getRight(), 0);
            if (searchResults.size() == 1) {
                // A single result is shown in the view and marked as selected.
                T single = result.getFirst();
                this.view.showData(single);
                setSelected(single);
                this.currentMode = this.searchParams;
            }
            // While paused, droppins are added later by resume() from currentResult.
            if (this.resumed) {
                addDroppins(searchResults, this.currentMode);
            }
            // Runs for every non-null result and passes the collection's label to the view's
            // showError.
            this.view.showError(this.currentResult.getLabel());
        }
    }

    private void animateTo(MapBounds bounds, int zoomDelta) {
        this.eventBus.post(new ItemList(this.cameraCache.fromBounds(bounds, AnimationType.LINEAR, zoomDelta)));
    }

    private void showCurrentEvent() {
        this.eventBus.post(this.currentEvent);
    }

    private void showLastEvent() {
        this.eventBus.post(this.lastEvent);
    }

    /**
     * Does nothing when the map state has no bounds; otherwise the camera moves there with a
     * linear animation and a zero delta.
     */
    private void showSelectedLocation() {
        if (this.proposition.getBounds() != null) {
            animateTo(this.proposition.getBounds(), 0);
        }
    }

    public void setFirstLoad(boolean newFirstLoad) {
        this.firstLoad = newFirstLoad;
    }

    public void setDependencies(EventBus bus, MapController settingsConfig, MapRegionCalculator factory) {
        this.eventBus = bus;
        this.settingsProvider = settingsConfig;
        this.mapFactory = factory;
    }

    public void setQuery(String newText) {
        this.query = newText;
    }

    public void setSelected(T item) {
        this.selected = item;
    }

    @Override
    public void destroy() {
        this.view = null;
        // Requires that showOnMap has run, because the subscriber is created only there.
        this.subscriber.unsubscribe();
        this.lastCamera = null;
        this.currentEvent = null;
        this.lastEvent = null;
        this.selected = null;
    }

    @Override
    public void showOnMap(ShowOnMapView<T> view2, MapState proposition2, Padding searchParams2, double distanceToNearestMeters) {
        this.view = view2;
        this.proposition = proposition2;
        this.searchParams = searchParams2;
        showSelectedLocation();
        maybeCenterOnUser(distanceToNearestMeters);
        // Each call replaces any earlier subscriber, so getSubscriber returns null until the first
        // call.
        this.subscriber = new SearchSubscriber();
    }

    public EventBus getEventBus() {
        return this.eventBus;
    }

    public GeoPoint getLocationState() {
        return this.proposition.getCenter();
    }

    public ShowOnMapOverlayProvider getCameraCache() {
        return this.cameraCache;
    }

    @Override
    public void resume() {
        // Posts a false flag, the counterpart of the true flag that pause posts, before replaying
        // the saved overlays and camera.
        this.eventBus.post(new FlagWrapper(false));
        restoreView();
        this.resumed = true;
        // Results that arrived while paused get their drop pins here, using the padding that
        // onResults chose.
        if (this.currentResult != null) {
            addDroppins(this.currentResult.getSearchResults(), this.currentMode);
        }
    }

    public MapState getProposition() {
        return this.proposition;
    }

    @Override
    public void pause() {
        this.resumed = false;
        this.eventBus.post(new FlagWrapper(true));
        // Saved so that restoreView can animate back if the map has moved by the time it resumes.
        this.lastCamera = this.settingsProvider.getBounds();
        // Posts an overlay built from the current query text, followed by the default overlay.
        this.eventBus.post(new ItemList(this.cameraCache.fromText(this.query)));
        this.eventBus.post(new ItemList(this.cameraCache.createDefaultOverlay()));
    }

    public V getResult() {
        return this.currentResult;
    }

    public T getSelected() {
        return this.selected;
    }

    public Subscriber<V> getSubscriber() {
        return this.subscriber;
    }

    public ShowOnMapView<T> getView() {
        return this.view;
    }

    @Override
    public void fetch() {
    }

    private boolean isFarEnough(double distanceMeters) {
        // Accepts -1 as well as any distance above 1000. For example, exactly 1000 fails and
        // 1000.5 passes.
        return distanceMeters > 1000.0d || distanceMeters == -1.0d;
    }

    @Override
    public void setVisible(boolean visible) {
    }
}
