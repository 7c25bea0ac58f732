/*
 * Runs the map screen under Robolectric against a local StubServer and checks what a submitted
 * search does to the result list, the suggestion panel, the header, sorting, paging, the person
 * tab and the company and place pages. setUp starts the server, writes its address into the app's
 * custom test API preference and binds the long-running services. Each test opens the map with
 * openMap and submits terms with search, which posts a SearchQuery on the app's event bus and then
 * runs the started search service by hand, because Robolectric only records startService intents.
 * Every wait goes through waitFor, which idles the main looper so that results from background
 * threads reach the views. tearDown destroys the activity before it stops the server.
 */
package com.selvimex.core.android.search.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.emma.EmmaSettingsStore;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.generic.endless.EndlessAdapter;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.RouteSearchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import app.resources.StringIds;
import stubserver.StubServer;

/** A search submitted on the map screen fills the result list with the stand-in server's companies. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsFragmentTest {
    /**
     * Created fresh for each test in setUp and stopped in tearDown, so no test sees another's
     * routes.
     */
    private StubServer server;
    private Application app;
    /**
     * Set only by openMap, so it stays null in a test that never builds the map screen, and
     * tearDown skips it then.
     */
    private org.robolectric.android.controller.ActivityController<MapActivity> map;

    @Before
    public void setUp() throws Exception {
        // Started with port 0, and the port it actually listens on is read back through port()
        // when the address preference is written below.
        server = StubServer.start(0);
        com.facebook.soloader.SoLoader.setInTestMode();
        app = RuntimeEnvironment.getApplication();
        new LookupSettings(app).setConsentDecisionMade(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // commit() writes synchronously, so the server's address is stored before the services are
        // bound and before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        new EmmaSettingsStore(app).setTestApiEnabled(true);
        // Each service is created through Robolectric and handed to AppServices before any test
        // builds the map screen.
        for (Class<? extends Service> type : java.util.Arrays.asList(LocationService.class, RouteSearchService.class,
                CommunicationManagerService.class, EmmaSessionService.class)) {
            com.selvimex.core.android.testing.AppServices.bind(Robolectric.setupService(type));
        }
    }

    @After
    public void tearDown() {
        if (map != null) { // its subscribers leave the app's event bus, which outlives the test
            // The controller walks the activity back through pause, stop and destroy, the same
            // order Android would use.
            map.pause().stop().destroy();
        }
        server.stop();
    }

    /** The map screen, its map drawn once. */
    private MapActivity openMap() {
        // setup() takes the activity through create, start, postCreate, resume and visible in one
        // call.
        map = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity activity = map.get();
        // Runs the fragment transactions queued during setup, so the map fragment can be found by
        // its container id below.
        ShadowLooper.idleMainLooper();
        com.selvimex.core.android.map.myvr.MyvrMapView view = ((MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView();
        // Robolectric runs no GL thread, so the surface callbacks are called by hand with null GL
        // objects, and the view's own laid-out width and height serve as the surface size.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        // Runs whatever the first drawing posted to the main thread.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The device runs the next service of this type that the app started. */
    private void runStarted(Class<? extends Service> type) throws InterruptedException {
        Intent started;
        // Any started intent for another service type is taken off the queue and dropped, so a
        // test has to run services in the order the app starts them.
        do {
            // This wait is repeated for every intent taken, so the 60-second limit applies to each
            // one.
            waitFor("the start of " + type.getSimpleName(), () -> shadowOf(app).peekNextStartedService() != null);
            started = shadowOf(app).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        // A new service instance is built around the intent the app sent; 0 are the start flags
        // and 1 is the start id.
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier ready) throws InterruptedException {
        // 1200 passes of 50 ms give the 60 s in the failure message. The condition is checked
        // before each sleep, so a condition that already holds returns at once.
        for (int i = 0; i < 1200 && !ready.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling after each sleep runs the callbacks that background work has posted to the
            // main thread in the meantime.
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more, so it has to hold at the moment the wait ends.
        assertTrue("waited 60 s for " + what, ready.getAsBoolean());
    }

    /** Submits the term as the search field does and waits for the result screen's rows. */
    private SearchResultsFragment search(MapActivity activity, String term) throws Exception {
        // Kept so that the wait below accepts only a replacement fragment; otherwise the list left
        // by an earlier search would satisfy it at once.
        SearchResultsFragment before = resultFragment(activity);
        CoreApplication.getEventBus().post(new SearchQuery(term));
        ShadowLooper.idleMainLooper();
        // Without this the query is only recorded as a started intent and no request reaches the
        // server.
        runStarted(PersistingXISearchService.class);
        // All three checks are needed. The fragment has to be new, its adapter has to hold
        // results, and its rows have to be laid out, because names reads views and not the
        // adapter.
        waitFor("the result list of " + term, () -> resultFragment(activity) != before && resultCount(resultFragment(activity)) > 0 && names(resultFragment(activity)).size() > 0);
        return resultFragment(activity);
    }

    private static SearchResultsFragment resultFragment(MapActivity activity) {
        // Returns null while no result list is shown; tests rely on that to detect that the list
        // has gone.
        return (SearchResultsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
    }

    /** The names shown in the list's company rows. */
    private static java.util.List<String> names(SearchResultsFragment fragment) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Only laid-out children are read, so rows scrolled off screen are missing. A null
        // fragment or one without a view gives an empty list.
        for (int i = 0; fragment != null && fragment.getView() != null && i < fragment.getListView().getChildCount(); i++) {
            android.widget.TextView name = fragment.getListView().getChildAt(i).findViewById(ResourceIds.search_result_name);
            // The sort header and the footer rows have no name view, so they are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void companiesOfASubmittedSearchFillTheResultList() throws Exception {
        SearchResultsFragment fragment = search(openMap(), "pizza");
        assertNotNull("no result screen", fragment);
        // The server answers the term pizza with four companies.
        assertEquals(4, resultCount(fragment));
    }

    @Test
    public void twoTermsGiveDifferentMatchingLists() throws Exception {
        MapActivity activity = openMap();
        java.util.List<String> pizzerias = names(search(activity, "pizza"));
        for (String name : pizzerias) {
            // The row name is used as the failure message, so a failing run shows which row did
            // not match.
            assertTrue(name, name.startsWith("Pizz") || name.endsWith("Pizza"));
        }
        // The second search runs in the same activity, so it also checks that the first list is
        // replaced and not added to.
        java.util.List<String> cafes = names(search(activity, "café"));
        assertTrue(cafes.toString(), cafes.contains("Café Kanelen"));
        // Passes when no name appears in both lists.
        assertTrue(java.util.Collections.disjoint(pizzerias, cafes));
    }

    @Test
    public void aSearchHidesTheSuggestionPanelOverItsResults() throws Exception {
        MapActivity activity = openMap();
        android.view.View field = activity.findViewById(ResourceIds.search_fragment_search_text_box);
        android.view.View panel = activity.findViewById(ResourceIds.search_fragment_suggest_container);
        // Both events share the down time, and the up event comes 100 ms later at the same point.
        long down = android.os.SystemClock.uptimeMillis(); // a tap on the field
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("the suggestion panel", () -> panel.getVisibility() == android.view.View.VISIBLE);
        assertEquals("the tapped field shows the suggestion panel", android.view.View.VISIBLE, panel.getVisibility());
        // Empties the queue of started services, so that runStarted inside search runs the
        // search's own service and not one started by the tap.
        while (shadowOf(app).getNextStartedService() != null) { // what the tap started (a cancel of no search)
        }
        search(activity, "pizza");
        // The loop stops early once the panel has no animation. The one-second idle between calls
        // moves the looper clock on, so the second call reads a later time than the first.
        for (int frame = 0; frame < 2 && panel.getAnimation() != null; frame++) { // the panel slides out: its first and its last frame
            panel.getAnimation().getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), new android.view.animation.Transformation());
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        // The panel must be gone, not just invisible.
        assertEquals(android.view.View.GONE, panel.getVisibility());
    }

    /** Back from the result list leaves no empty panel over the map, which takes the touches again. */
    @Test
    public void backFromTheResultsLeavesNoEmptyPanelOverTheMap() throws Exception {
        MapActivity activity = openMap();
        android.view.View panel = activity.findViewById(ResourceIds.result_data_container);
        search(activity, "pizza");
        // The container is visible while the list is shown, so the GONE check after back has a
        // change to detect.
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        activity.onBackPressed();
        // The fragment leaves through a transaction, so the wait idles the looper until the tag
        // lookup returns null.
        waitFor("the result list to leave", () -> resultFragment(activity) == null);
        assertEquals(android.view.View.GONE, panel.getVisibility());
    }

    /** Once the list is filled, the header's loading bar is hidden and its animation stopped. */
    @Test
    public void theHeadersLoadingBarStopsWithTheSearch() throws Exception {
        MapActivity activity = openMap();
        search(activity, "pizza");
        android.widget.ProgressBar bar = activity.findViewById(ResourceIds.results_header_progressbar);
        // The bar is only checked once it is hidden, and its drawable must also have stopped
        // running.
        waitFor("the header's loading bar to hide", () -> bar.getVisibility() == android.view.View.GONE);
        assertEquals("the loading bar animates while hidden", false, ((android.graphics.drawable.Animatable) bar.getIndeterminateDrawable()).isRunning());
    }

    /** The debug lines shown under the list's company rows. */
    private static java.util.List<String> debugTexts(SearchResultsFragment fragment) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Only rows currently laid out are read, as in names.
        for (int i = 0; i < fragment.getListView().getChildCount(); i++) {
            android.widget.TextView debug = fragment.getListView().getChildAt(i).findViewById(ResourceIds.search_result_debug);
            // A debug view that exists but is hidden does not count, so with the setting off the
            // list is empty.
            if (debug != null && debug.getVisibility() == android.view.View.VISIBLE) {
                texts.add(debug.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void companyRowsShowDebugTextOnlyWithTheDeveloperSetting() throws Exception {
        MapActivity activity = openMap();
        // With the developer settings at their defaults, no row shows debug text.
        assertEquals(java.util.Collections.emptyList(), debugTexts(search(activity, "pizza")));
        // The debug option is only set together with the option that enables developer settings,
        // and commit() stores both before the next search binds its rows.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(StringIds.dev_setting_enable_dev_settings_option_key), true)
                .putBoolean(app.getString(StringIds.dev_setting_show_company_debug_info_option_key), true).commit();
        // A new search builds new rows, and these are bound with the settings now stored.
        java.util.List<String> debug = debugTexts(search(activity, "café"));
        // The first visible debug line must start with the expected prefix.
        assertTrue(debug.toString(), !debug.isEmpty() && debug.get(0).startsWith("CUST: Kc00"));
    }

    /** Without a navigation app on the device, no company row offers a Navigate button. */
    @Test
    public void companyRowsOfferNoNavigationWithoutANavigationApp() throws Exception {
        SearchResultsFragment fragment = search(openMap(), "pizza");
        for (int i = 0; i < fragment.getListView().getChildCount(); i++) {
            android.view.View navigate = fragment.getListView().getChildAt(i).findViewById(ResourceIds.search_result_navigation);
            // A missing view passes, and so does one that isShown reports as hidden, which
            // includes one inside a hidden parent.
            assertTrue("row " + i + " shows Navigate", navigate == null || !navigate.isShown());
        }
    }

    @Test
    public void aSearchWithoutHitsShowsTheZeroHitMessage() throws Exception {
        MapActivity activity = openMap();
        // Posted directly and not through search, because search waits for rows and a search
        // without hits never fills any.
        CoreApplication.getEventBus().post(new SearchQuery("zzzxqy"));
        ShadowLooper.idleMainLooper();
        runStarted(PersistingXISearchService.class);
        android.widget.TextView error = activity.findViewById(ResourceIds.search_fragment_error_text);
        waitFor("the zero-hit message", () -> error.getText().length() > 0);
        assertEquals("No hits for \"zzzxqy\"", error.getText().toString());
        // Showing the zero-hit message also means that no result fragment is added.
        assertEquals(null, resultFragment(activity));
    }

    @Test
    public void thePersonTabSwitchesTheListToPersons() throws Exception {
        MapActivity activity = openMap();
        search(activity, "Parkgatan");
        // Clicking the person hit count starts two searches, and they are run below in the order
        // the app starts them.
        activity.findViewById(ResourceIds.active_search_selection_fragment_hit_count_person).performClick();
        ShadowLooper.idleMainLooper();
        runStarted(PersistingXISearchService.class); // the cancel of the shown search
        runStarted(PersistingXISearchService.class);
        // resultAdapter is read directly, since this test shares the fragment's package.
        waitFor("the person list", () -> resultFragment(activity) != null && resultFragment(activity).resultAdapter instanceof com.selvimex.core.android.search.results.SearchResultListPersonAdapter);
        assertTrue(String.valueOf(resultFragment(activity).resultAdapter),
                resultFragment(activity).resultAdapter instanceof com.selvimex.core.android.search.results.SearchResultListPersonAdapter);
        // resultCount reads the adapter, which tells whether the person list is more than an empty
        // shell.
        assertTrue(resultCount(resultFragment(activity)) > 0);
    }

    @Test
    public void companyRowsShowTheirOfferAds() throws Exception {
        MapActivity activity = openMap();
        SearchResultsFragment fragment = search(activity, "Kaffebaren");
        runStarted(com.selvimex.core.android.search.service.OfferAdSearchService.class);
        java.util.function.Supplier<androidx.recyclerview.widget.RecyclerView> gallery = () -> {
            for (int i = 0; i < fragment.getListView().getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView offers = fragment.getListView().getChildAt(i).findViewById(ResourceIds.gallery_recycler);
                if (offers != null && offers.getVisibility() == android.view.View.VISIBLE && offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0) {
                    return offers;
                }
            }
            return null;
        };
        waitFor("the offer ads in the company rows", () -> gallery.get() != null);
        assertNotNull("no offer ads in the company rows", gallery.get());
    }

    @Test
    public void theRatingSortAsksTheServerForItsOrder() throws Exception {
        MapActivity activity = openMap();
        SearchResultsFragment fragment = search(activity, "pizza");
        // This is the order the server returns by default, before any sort is chosen.
        assertEquals(java.util.Arrays.asList("Pizzeria Napoli", "Pizza Ronden"), names(fragment).subList(0, 2)); // 4.8 and 4.9 stars
        fragment.getView().findViewById(ResourceIds.sort_by_rating_button).performClick();
        ShadowLooper.idleMainLooper();
        runStarted(PersistingXISearchService.class); // the cancel of the shown search
        // The second started service is the search sorted by rating.
        runStarted(PersistingXISearchService.class);
        java.util.List<String> byRating = java.util.Arrays.asList("Pizza Ronden", "Pizzeria Napoli");
        // The size check comes first because subList(0, 2) throws when fewer than two rows are
        // laid out.
        waitFor("the rows in the rating's order", () -> names(resultFragment(activity)).size() > 1 && byRating.equals(names(resultFragment(activity)).subList(0, 2)));
        assertEquals(byRating, names(resultFragment(activity)).subList(0, 2));
        // The toggle in the new fragment's header must be checked, not only the rows reordered.
        assertTrue("the sort header shows Rating", ((com.selvimex.core.android.widget.CustomToggleButton) resultFragment(activity).getView().findViewById(ResourceIds.sort_by_rating_button)).isChecked());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MapActivity activity = openMap();
        SearchResultsFragment fragment = search(activity, "08"); // every company's phone
        // The first page holds 25 results; the later check for 32 means the next page adds 7.
        assertEquals(25, resultCount(fragment));
        // getCount includes the rows the list wraps around the results, so this selects the very
        // last row, at the end of the list.
        fragment.getListView().setSelection(fragment.getListView().getCount() - 1);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // a frame lays the list out
        // Read before the next page arrives, to compare against after it has loaded.
        int shown = fragment.getListView().getFirstVisiblePosition();
        // Scrolling to the end starts the request for the next page, and it is run here.
        runStarted(PersistingXISearchService.class);
        waitFor("the next page's rows", () -> resultCount(resultFragment(activity)) == 32);
        assertEquals(32, resultCount(resultFragment(activity)));
        // the first page's rows stay while the next one loads, and the list keeps its place
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // A first visible position above 0 shows that the selection really scrolled the list, so
        // the equality below tests something.
        assertTrue(shown > 0);
        assertEquals(shown, resultFragment(activity).getListView().getFirstVisiblePosition());
    }

    /** Back from the first company's page shows the list again, and the second company's page opens from it. */
    @Test
    public void backFromACompanyPageShowsTheListAndAnotherCompanyOpensFromIt() throws Exception {
        // Company pages load over this route, so it is set up before the map is opened.
        server.routeHttp(); // the company pages' back end
        MapActivity activity = openMap();
        java.util.function.Supplier<android.widget.TextView> name = () -> activity.findViewById(ResourceIds.company_name);
        search(activity, "pizza").getListView().getChildAt(1).findViewById(ResourceIds.search_result_main_details).performClick(); // row 0 is the sort header
        waitFor("the first company's page", () -> name.get() != null && name.get().getText().length() > 0);
        assertEquals("Pizzeria Napoli", name.get().getText().toString());

        activity.onBackPressed();
        // Back has to bring the list's rows back, and the count below shows all four results were
        // kept.
        waitFor("the list after back", () -> names(resultFragment(activity)).size() > 0);
        assertEquals(4, resultCount(resultFragment(activity)));
        // Child 2 is the second company, since child 0 is the sort header.
        resultFragment(activity).getListView().getChildAt(2).findViewById(ResourceIds.search_result_main_details).performClick();
        waitFor("the second company's page", () -> name.get() != null && name.get().getText().length() > 0);
        assertEquals("Pizza Ronden", name.get().getText().toString());
    }

    /** The list back from a company page rests where the first search's list did. */
    @Test
    public void theListBackFromACompanyPageRestsWhereTheFirstSearchsListDid() throws Exception {
        server.routeHttp(); // the company pages' back end
        MapActivity activity = openMap();
        android.view.View panel = activity.findViewById(ResourceIds.result_data_container);
        SearchResultsFragment list = search(activity, "pizza");
        // The panel's top with the first list shown is the position the list must return to.
        int firstTop = panel.getTop();
        list.getListView().getChildAt(1).findViewById(ResourceIds.search_result_main_details).performClick();
        // The wait only goes on once the company page has moved the panel, so the check after back
        // measures a real return.
        waitFor("the company page's panel at its own height", () -> panel.getTop() != firstTop);

        activity.onBackPressed();
        waitFor("the list after back at the first list's top", () -> names(resultFragment(activity)).size() > 0 && panel.getTop() == firstTop);
        assertEquals(firstTop, panel.getTop());
    }

    /** Picks a suggestion as the search field's list does and gives the fragments shown after it. */
    private static java.util.List<androidx.fragment.app.Fragment> pick(MapActivity activity, String type, String id, String text) throws Exception {
        // The display text and the search text are the same, and the type string decides which
        // page the pick opens.
        com.selvimex.core.android.search.suggest.data.item.SuggestItem item = new com.selvimex.core.android.search.suggest.data.item.SuggestItem();
        item.setText(text);
        item.setSearchText(text);
        item.setSuggestionId(id);
        item.setType(type);
        ((SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("android.content.BroadcastReceiver.SearchFragment")).onSuggestionPicked(item);
        ShadowLooper.idleMainLooper();
        // getFragments lists the fragments added at this moment, after the looper has run the
        // pick's transactions.
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void aPickedPersonSuggestionOpensTheirPage() throws Exception {
        // A pick with the type wp opens a PersonDetailFragment without waiting for a server.
        java.util.List<androidx.fragment.app.Fragment> shown = pick(openMap(), "wp", "p001", "Anna Lind");
        assertTrue(shown.toString(), shown.stream().anyMatch(f -> f instanceof com.selvimex.core.android.personcards.PersonDetailFragment));
    }

    @Test
    public void aPickedPlaceSuggestionOpensThePlaceFromTheServer() throws Exception {
        server.routeHttp(); // the mobile back end's address
        MapActivity activity = openMap();
        // This pick loads the place from the server, so its page is awaited by its name view and
        // not found among the fragments at once.
        pick(activity, "geo", "g009", "Stadsparken");
        java.util.function.Supplier<android.widget.TextView> name = () -> activity.findViewById(ResourceIds.poi_detail_name);
        waitFor("the place's page", () -> name.get() != null && name.get().getText().length() > 0);
        assertEquals("Stadsparken", name.get().getText().toString());
    }

    @Test
    public void aPickedCompanySuggestionOpensItsPage() throws Exception {
        // Here too the check looks for the fragment type among those shown, not for the page's
        // contents.
        java.util.List<androidx.fragment.app.Fragment> shown = pick(openMap(), "yp", "c001", "Pizzeria Napoli");
        assertTrue(shown.toString(), shown.stream().anyMatch(f -> f instanceof com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment));
    }

    /** The company rows behind the list's header, footer and pending row; -1 before the list exists. */
    private static int resultCount(SearchResultsFragment fragment) {
        // A missing fragment, or one whose view is not yet created, gives a null adapter and so
        // -1.
        ListAdapter adapter = fragment == null || fragment.getView() == null ? null : fragment.getListView().getAdapter();
        // ListView wraps its adapter once header or footer views are added, so the wrapper is
        // unwrapped to reach the results adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Any adapter that is not an EndlessAdapter also gives -1, so a check for more than 0
        // keeps failing until the list shows one.
        return adapter instanceof EndlessAdapter ? ((EndlessAdapter) adapter).getResultCount() : -1;
    }
}
