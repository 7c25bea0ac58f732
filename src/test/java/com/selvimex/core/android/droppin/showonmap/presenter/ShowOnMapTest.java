/*
 * Drives the two show-on-map presenters directly against a local HTTP stub server, with a
 * recording event bus in place of the real one. Each test wires the presenter's collaborators and
 * calls showOnMap with a view that records the card and the label. It then waits until the label
 * arrives from the repository's callback, and simulates a card tap by calling load with an id and
 * then fetch. It checks the last message the bus received. The posted list and the card and label
 * fields are shared between the view callbacks and the assertions, and JUnit gives each test
 * method a fresh instance of them.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.cache.DropPinRepository;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapper;
import com.selvimex.core.android.droppin.showonmap.source.CompanySource;
import com.selvimex.core.android.droppin.showonmap.source.WikipediaSource;
import com.selvimex.core.android.droppin.showonmap.model.WikipediaResultCollection;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.cache.WikipediaRepository;
import com.selvimex.core.android.map.command.TimedValue;
import com.selvimex.core.android.events.ItemList;
import com.selvimex.core.android.generic.FixedMapPadding;
import com.selvimex.core.android.map.command.LocationLabel;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.showonmap.presenter.MapPresenter;
import com.selvimex.core.android.showonmap.view.ShowOnMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import stubserver.StubServer;

/** The category show-on-map screen: pins of the category around the place, a card, and its tap. */
@RunWith(RobolectricTestRunner.class)
public class ShowOnMapTest {
    /**
     * Started on port 0, so the system picks a free port, before each test and stopped after it,
     * so no test sees another test's server.
     */
    private StubServer server;
    /**
     * Every message the presenter posts, in order; the tap checks read its last element, so they
     * rely on fetch posting after everything that showOnMap posted.
     */
    private final List<Object> posted = new ArrayList<>();
    private CompanyUI card;
    /**
     * Volatile because showError may run on another thread while awaitLabel polls it from the test
     * thread; null means no label has arrived yet.
     */
    private volatile String label;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0).routeHttp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fills the presenter fields that both presenter types share; register and unregister do
     * nothing, so posted messages are the only thing the tests can observe.
     */
    private <T, V> void wire(DropPinPresenter<T, V> presenter) {
        presenter.mapPresenter = new MapPresenter<>();
        presenter.eventBus = new EventBus() {
            @Override public void register(Object handler) { }
            @Override public void unregister(Object handler) { }
            @Override public void post(Object msg) { posted.add(msg); }
        };
        presenter.mapController = new MapController();
        presenter.regionCalculator = new com.selvimex.core.android.map.MapRegionCalculator();
    }

    /** The repositories answer on Retrofit's own thread; the label is shown last. */
    private void awaitLabel() throws InterruptedException {
        // At most 1200 rounds of 50 ms, which is 60 s, and it stops as soon as the label is set.
        for (int i = 0; i < 1200 && label == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("waited 60 s for the screen's label", label);
    }

    @Test
    public void categoryScreenShowsItsPinsAndACardTapOpensTheCompany() throws Exception {
        CompanyPresenter presenter = new CompanyPresenter();
        wire(presenter);
        // Runnable::run and Schedulers::immediate keep the source's own work on the calling
        // thread, so the repository's callback is the only asynchronous step.
        presenter.dataSource = new CompanySource(new DropPinRepository(), Runnable::run, Schedulers::immediate);
        presenter.mapper = new CompanyMapper(new CompanyTransformer(new UserDistanceHelper()));
        // Set before showOnMap so that the call asks for this group's companies.
        presenter.setGroupName("pizza");

        presenter.showOnMap(new ShowOnMapView<CompanyUI>() {
            @Override public void showData(CompanyUI data) { card = data; }
            @Override public void showError(String message) { label = message; }
            @Override public void showServerDownError() { throw new AssertionError("server down"); }
        }, CameraPosition.fromCenter(new LatLngPoint(59.33, 18.06)), new FixedMapPadding(0, 0, 0, 0), -1);
        awaitLabel();

        // The label comes through showError, which is the view's only path for text other than a
        // card.
        assertEquals("Pizzerias", label);
        assertTrue(posted.stream().anyMatch(o -> o instanceof ItemList));

        // load fills the card synchronously through showData; fetch then posts a LocationLabel
        // whose label is the company id and whose location holds the company's coordinates.
        presenter.load("c003");
        assertEquals("Bella Pizza", card.getCompanyName());
        presenter.fetch();
        LocationLabel opened = (LocationLabel) posted.get(posted.size() - 1);
        assertEquals("c003", opened.label);
        assertEquals(59.33914, opened.location.getLatitude(), 1e-6);
        assertNotNull(card.getSubCategory());
    }

    @Test
    public void wikipediaScreenShowsNearbyPagesAndACardTapOpensThePage() throws Exception {
        WikipediaPresenter presenter = new WikipediaPresenter();
        wire(presenter);
        presenter.dataSource = new WikipediaSource(new WikipediaRepository(), Runnable::run, Schedulers::immediate);
        List<WikipediaUI> cards = new ArrayList<>();
        presenter.showOnMap(new ShowOnMapView<WikipediaUI>() {
            @Override public void showData(WikipediaUI data) { cards.add(data); }
            @Override public void showError(String message) { label = message; }
            @Override public void showServerDownError() { throw new AssertionError("server down"); }
        }, CameraPosition.fromCenter(new LatLngPoint(59.33, 18.06)), new FixedMapPadding(0, 0, 0, 0), -1);
        awaitLabel();
        assertTrue(posted.stream().anyMatch(o -> o instanceof ItemList));

        // The page id comes from the result stored in the map presenter rather than from a
        // constant, so the test follows whichever page the server answers with first.
        long pageId = ((WikipediaResultCollection) presenter.mapPresenter.getResult()).getFirst().getPageID();
        presenter.load(String.valueOf(pageId));
        assertEquals(pageId, cards.get(cards.size() - 1).getPageID());
        presenter.fetch();
        // For a page tap the posted TimedValue carries the page id in its timestamp field.
        assertEquals(pageId, ((TimedValue) posted.get(posted.size() - 1)).timestamp);
    }
}
