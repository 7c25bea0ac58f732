/*
 * Runs DropPinPresenter against the real repositories and a local test server for a point at
 * 59.33, 18.06, with its collaborators set by hand. The two loaders get an executor and a
 * scheduler that run on the caller, so work starts on the test thread. The network answers arrive
 * on another thread and reach the test through the view's showNearby and showMapData, which store
 * them in volatile fields. The test polls those fields until both are set or 60 s pass, then
 * checks the map data and the nearby results.
 */
package com.selvimex.core.android.map.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.selvimex.core.android.R;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.cache.CurrentWeatherRepository;
import com.selvimex.core.android.cache.DropPinRepository;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.cache.StreetViewRepository;
import com.selvimex.core.android.cache.WikipediaRepository;
import com.selvimex.core.android.droppin.model.transformer.CategoryTransformer;
import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.ui.MapDataUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI;
import com.selvimex.core.android.droppin.ui.DropPinView;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.search.nearby.MapDataLoader;
import com.selvimex.core.android.search.nearby.SearchNearbyLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.schedulers.Schedulers;
import stubserver.StubServer;

/** A pin dropped in the city: the sheet gets the address, weather, Wikipedia and company categories. */
@RunWith(RobolectricTestRunner.class)
public class DropPinSheetTest {
    private StubServer server;
    /**
     * Volatile because the network thread writes these fields while the test's polling loop reads
     * them.
     */
    private volatile SearchNearbyUI nearby;
    private volatile MapDataUI mapData;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0).routeHttp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void droppedPinShowsAddressWeatherWikipediaAndCategories() throws Exception {
        // Tips and events are switched off, so the nearby loader asks for neither.
        PropositionSettings tipsAndEventsOff = new PropositionSettings() {
            @Override public boolean isEventsEnabled() { return false; }
            @Override public boolean isTipsEnabled() { return false; }
        };
        DropPinPresenter presenter = new DropPinPresenter();
        // Runnable::run as the executor and Schedulers::immediate make the loader's work run on
        // the calling thread instead of a pool.
        presenter.dropPinUseCase = new SearchNearbyLoader<>(Runnable::run, Schedulers::immediate, new DropPinRepository(),
                new WikipediaRepository(), null, null, tipsAndEventsOff);
        presenter.mapDataUseCase = new MapDataLoader(Runnable::run, Schedulers::immediate, new RevGeocodeRepository(),
                new CurrentWeatherRepository(), new StreetViewRepository());
        presenter.categoryTransformer = new CategoryTransformer(new CompanyTransformer(new UserDistanceHelper()));
        presenter.distanceHelper = new UserDistanceHelper();
        // A bus that does nothing: the presenter may register and post, but nothing listens.
        presenter.eventBus = new EventBus() {
            @Override public void register(Object handler) { }
            @Override public void unregister(Object handler) { }
            @Override public void post(Object msg) { }
        };
        presenter.setView(new DropPinView() {
            @Override public void showNearby(SearchNearbyUI ui) { nearby = ui; }
            @Override public void showMapData(MapDataUI ui) { mapData = ui; }
            // A clearView call counts as a failed search, so it throws.
            @Override public void clearView() { throw new AssertionError("drop pin search failed"); }
            @Override public void showEmpty() { }
            @Override public void showError() { }
            @Override public void showTips(PropositionsUI<TipUI> tips) { }
        });
        // The location is set before start, so both loads are made for this point.
        presenter.setMapLocation(new LatLngPoint(59.33, 18.06));
        presenter.start();
        // The repositories answer on Retrofit's own thread.
        for (int i = 0; i < 1200 && (mapData == null || nearby == null); i++) {
            Thread.sleep(50);
        }

        assertNotNull("waited 60 s for the place's map data", mapData);
        assertEquals("Stad", mapData.getMunicipality());
        assertFalse(mapData.getHeaderName().trim().isEmpty());
        assertNotEquals(-1, mapData.getWeatherIconResId());
        assertNotNull(mapData.getStreetViewUrl());

        assertNotNull("waited 60 s for the nearby search", nearby);
        assertFalse(nearby.getWikipediaUIs().isEmpty());
        assertFalse(nearby.getCategoryUIs().isEmpty());
        // The first category must hold at least one company, not just a name.
        assertFalse(nearby.getCategoryUIs().get(0).getCompanies().isEmpty());
    }
}
