/*
 * Shared base for this package's drop-pin presenters, handing rendering to a MapPresenter
 * delegate. showOnMap wires the delegate and starts the subclass's data source, whose results go
 * to the delegate's subscriber. load(id) then selects one result and posts its cached item list on
 * the delegate's event bus. The last list is kept in items so resume can post it again, and
 * destroy drops it. The delegate must be injected before any method runs.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.location2.Padding;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.search.nearby.SearchNearbyLoader;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.events.ItemList;
import com.selvimex.core.android.map.MapRegionCalculator;
import com.selvimex.core.android.datasource.RemoteDataSource;
import com.selvimex.core.android.showonmap.presenter.ItemMapperProvider;
import com.selvimex.core.android.showonmap.presenter.MapPresenter;
import com.selvimex.core.android.showonmap.view.ShowOnMapView;

public abstract class DropPinPresenter<T, V> implements ItemMapperProvider<T, V> {
    SearchNearbyLoader<KeyedResultCollection<T>> loader;
    EventBus eventBus;
    MapController mapController;
    MapRegionCalculator regionCalculator;
    /**
     * Last list posted by load; null before the first load and after destroy.
     */
    private ItemList items;

    protected MapPresenter<T, KeyedResultCollection<T>> mapPresenter;

    private void subscribeStore() {
        // Looks up the cache entry keyed by group name alone, whereas load also keys by item id.
        mapPresenter.getEventBus().post(
                new ItemList(mapPresenter.getCameraCache().get(getGroupName())));
    }

    private void executeSubscription() {
        mapPresenter.getEventBus().post(items);
    }

    /**
     * Posts again only when load() has set items, so a resume() before any load posts nothing.
     */
    private void resubscribeIfPresent() {
        if (items != null) {
            executeSubscription();
        }
    }

    @Override
    public void setVisible(boolean visibile) {
        mapPresenter.setVisible(visibile);
    }

    @Override
    public void destroy() {
        mapPresenter.destroy();
        // Clearing items stops a later resume() from reposting a list from a destroyed session.
        this.items = null;
    }

    @Override
    public void showOnMap(ShowOnMapView<T> viewPager,
                          MapState mapState, Padding padding,
                          double size) {
        // Dependencies and the query go in before the delegate's showOnMap, so it starts with the
        // injected bus, controller and calculator.
        mapPresenter.setDependencies(eventBus, mapController, regionCalculator);
        mapPresenter.setQuery(getGroupName());
        mapPresenter.showOnMap(viewPager, mapState, padding, size);

        // The subscriber comes from the delegate, so the mapped collection lands there, and load
        // later reads it through getResult.
        getDataSource().load(mapPresenter.getLocationState(), getItemMapper(),
                mapPresenter.getSubscriber());
    }

    protected EventBus getEventBus() {
        return mapPresenter.getEventBus();
    }

    public void load(String id) {
        // When something is already selected, the group-wide list is posted first, ahead of the
        // list for the new id.
        if (mapPresenter.getSelected() != null) {
            subscribeStore();
        }

        mapPresenter.setSelected(mapPresenter.getResult().getById(id));
        mapPresenter.getView().showData(mapPresenter.getSelected());
        // Kept so resume() can post the same list again later.
        this.items = new ItemList(mapPresenter.getCameraCache().get(id, getGroupName()));

        executeSubscription();
    }

    @Override
    public void resume() {
        mapPresenter.resume();
        // Runs after the delegate resumes, so the last selection's items are posted again.
        resubscribeIfPresent();
    }

    @Override
    public void pause() {
        mapPresenter.pause();
    }

    protected abstract RemoteDataSource<T, V> getDataSource();

    abstract String getGroupName();

}
