/*
 * Robolectric tests that run the map screen against a local stub server and check the drop pin
 * sheet and the show-on-map screens it opens. Each test starts the way setUp does: it posts a
 * camera target on the app's event bus, or reports a camera move as the map engine would, then
 * polls with awaitSheet until the sheet's list has enough rows and reads its visible texts. For
 * the show-on-map screens, mapSide is registered on the bus and records the overlay queries the
 * screens send. tapPinAndCard then picks a pin's data out of those recorded queries and reports a
 * tap on it. Two tests attach to the sheet's adapter, or build one on their own, to check that row
 * insertions and removals are reported correctly.
 */
package com.selvimex.core.android.droppin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.map.command.TargetHolder;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.testing.AppServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceIds;
import stubserver.StubServer;

/**
 * A place picked on the map screen (the Discover button posts it) opens the drop pin sheet with the server's data;
 * a show-on-map screen takes the sheet's place, and a company opened from it is at its own coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class DropPinScreenTest {
    /**
     * Started fresh before each test and stopped in tearDown; every asserted text, such as the
     * address and the area name, comes from its answers.
     */
    private StubServer server;
    private org.robolectric.android.controller.ActivityController<MapActivity> controller;
    private MapActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        // Puts SoLoader in test mode so code that loads native libraries through it can start
        // under Robolectric.
        com.facebook.soloader.SoLoader.setInTestMode();
        // Stored before the activity is built so the screen starts with the consent decision
        // already made.
        new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
        AppServices.bindAll();
        // setup() drives the activity through create, start and resume, so its fragments exist
        // afterwards.
        controller = Robolectric.buildActivity(MapActivity.class).setup();
        activity = controller.get();
        // Robolectric's main looper is paused, so posted work runs only when idled; this lets the
        // map fragment be attached before it is looked up.
        ShadowLooper.idleMainLooper();
        ((MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container)).getMapView().onSurfaceCreated(null, null);
        // Runs what the surface callback posted, so the map is ready before any test posts a
        // target.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // the bus outlives the test: the screen leaves it as a device's would
        CoreApplication.getEventBus().unregister(mapSide);
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The texts of every laid out view under the given one. */
    private static void texts(View view, List<String> out) {
        // Visibility is checked only on the text view itself; a visible text view inside a hidden
        // container is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        // Walks depth-first with children in index order, so the first collected text comes from
        // the first laid-out row; the tests' shown.get(0) relies on that order.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Polls every 50 ms, up to 1200 rounds (60 s), until the sheet found by DropPinFragment.TAG
     * has a view whose category list has an adapter with at least the given number of items. It
     * then lays out the list and returns its visible texts. For example, awaitSheet(5) returns
     * once the adapter reports 5 or more items and fails the test if that never happens.
     */
    private List<String> awaitSheet(int rows) throws InterruptedException {
        Fragment sheet = null;
        RecyclerView list = null;
        for (int i = 0; i < 1200 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < rows); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // The sheet and its list are looked up again each round because the fragment, or its
            // view, may only appear after several looper turns.
            sheet = activity.getSupportFragmentManager().findFragmentByTag(DropPinFragment.TAG);
            list = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(ResourceIds.drop_pin_category_list);
        }
        assertTrue("no drop pin sheet with " + rows + " rows after 60 s", list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        // A RecyclerView binds only the rows that fit its height; laying it out 20000 px tall
        // binds every row, so texts sees all of them and not just one screen's worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    @Test
    public void aPlaceOnTheMapShowsAddressWeatherWikipediaTipsEventsAndCategories() throws Exception {
        // The camera centre posted here is what opens the sheet; the stub's answers for this place
        // supply every expected text below.
        CoreApplication.getEventBus().post(new TargetHolder(CameraPosition.fromCenter(new LatLngPoint(59.33, 18.06))));
        List<String> shown = awaitSheet(5);
        // The address must be the first text and the temperature the second; this rests on the
        // depth-first order of texts and on the address row being the list's first row.
        assertTrue(shown.toString(), shown.get(0).startsWith("Parkgatan 36"));
        assertTrue(shown.toString(), shown.get(1).endsWith(" °C"));
        // contains compares whole texts, so each string must equal one text view's full content
        // and not merely appear inside it.
        for (String text : new String[] {"Norrmalm", "Nearby tips", "Best cinnamon buns", "Nearby events", "Flea market",
                "Pizzerias", "Bella Pizza", "Hairdressers"}) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
    }

    /** The map engine tells where its camera went: the Discover button names the area there and opens the sheet for it. */
    @Test
    public void discoverButtonNamesTheAreaUnderTheCameraAndOpensTheSheet() throws Exception {
        com.selvimex.core.android.map.myvr.MyvrMapView mapView = ((MapFragment) activity.getSupportFragmentManager()
                .findFragmentById(ResourceIds.map_fragment_container)).getMapView();
        // Centre 59.33, 18.06 with a bounding box 0.01 degrees wider on each side, giving
        // latitudes 59.32 to 59.34 and longitudes 18.05 to 18.07, in the shape the engine reports
        // a camera change.
        org.json.JSONObject camera = new org.json.JSONObject().put("zoom", 14).put("z", 14).put("latitude", 59.33).put("longitude", 18.06)
                .put("aabb-min-latitude", 59.32).put("aabb-min-longitude", 18.05).put("aabb-max-latitude", 59.34).put("aabb-max-longitude", 18.07);
        // Feeds the JSON through the map view's own callback under its first composite id, as if
        // the engine had sent it.
        mapView.onCallback(mapView.getCompositeIds().get(0), new org.json.JSONObject().put("action", "cameraPositionChange").put("options", camera));
        TextView button = activity.findViewById(ResourceIds.discover_near_bottom_btn);
        // Polls up to 60 s, because the area name arrives from the stub server only after a round
        // trip.
        for (int i = 0; i < 1200 && !button.getText().toString().equals("Explore Söder"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("the Discover button's area", "Explore Söder", button.getText().toString());
        // The click must open the same sheet as a posted target, so the same address comes first.
        button.performClick();
        assertTrue(awaitSheet(5).get(0).startsWith("Parkgatan 36"));
    }

    /**
     * Stays empty unless mapSide is registered, which only the show-on-map test does; openScreen
     * clears it before each screen.
     */
    private final List<String> mapCommands = new ArrayList<>();

    /** The map engine's side of the bus: the overlay commands that the screens send it. */
    private final Object mapSide = new Object() {
        // The bus finds onEvent by reflection, so no code here calls it directly.
        @SuppressWarnings("unused")
        public void onEvent(com.selvimex.core.android.events.ItemList list) {
            // Each overlay query string is appended in arrival order; tapPinAndCard later searches
            // these strings as JSON text and treats the last one as the camera fit.
            for (com.selvimex.core.android.map.query.SearchQuery item : list.items) {
                mapCommands.add(item.getQuery());
            }
        }
    };

    /**
     * Depth-first search for the first text view whose full text equals the given string; returns
     * null if there is none. openScreen dereferences the result at once, so a missing header fails
     * with a NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drops the pin, taps the show-on-map button of the row under the header, and returns the screen it opens. */
    private Fragment openScreen(String rowHeader, int buttonId) throws Exception {
        // Clearing first keeps pins and the camera fit sent for an earlier screen from matching
        // this screen's checks.
        mapCommands.clear();
        CoreApplication.getEventBus().post(new TargetHolder(CameraPosition.fromCenter(new LatLngPoint(59.33, 18.06))));
        awaitSheet(5);
        View list = activity.getSupportFragmentManager().findFragmentByTag(DropPinFragment.TAG).getView();
        // The header's parent is taken as the row. A null header searches the whole sheet, which
        // the Wikipedia button needs because it sits under no named row.
        View row = rowHeader == null ? list : (View) find(list, rowHeader).getParent();
        row.findViewById(buttonId).performClick();
        Fragment screen = null;
        // Waits up to 60 s until the screen, found by its class name used as tag, has a view with
        // a non-empty category label, so the label check in tapPinAndCard reads text that is
        // already filled in.
        for (int i = 0; i < 1200 && (screen == null || screen.getView() == null || ((TextView) screen.getView().findViewById(ResourceIds.drop_pin_show_on_map_category_label)).length() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            screen = activity.getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.droppin.showonmap.BaseMultipleItemDropPinShowOnMapFragment");
        }
        assertNotNull("no show-on-map screen after 60 s", screen);
        // The show-on-map screen takes the sheet's place: the sheet must be removed, not merely
        // hidden.
        assertFalse("the sheet still covers the map", activity.getSupportFragmentManager().findFragmentByTag(DropPinFragment.TAG).isAdded());
        return screen;
    }

    /**
     * Taps the first pin of the group (as the map engine reports a tap), checks the screen's label and the card's
     * heading, then taps the card and returns the name of the detail screen it opened.
     */
    private String tapPinAndCard(Fragment screen, String group, String label, int cardId, int headingId, String heading) throws Exception {
        // Captures the data value directly followed by the given group in the joined commands. For
        // example, a command containing "data":"x1","group":"PoiGroupDropPinTip" gives
        // pin.group(1) = x1. The group name is only matched as a prefix, because no closing quote
        // is required after it.
        java.util.regex.Matcher pin = java.util.regex.Pattern.compile("\"data\":\"([^\"]+)\",\"group\":\"" + group).matcher(String.join("\n", mapCommands));
        assertTrue(group + " has no pins: " + mapCommands, pin.find());
        // the camera is fitted to the pins around the place
        String fit = mapCommands.get(mapCommands.size() - 1);
        // Only the prefixes 59. and 18. are checked, so any box around this area passes.
        assertTrue(fit, fit.contains("\"aabb-min-latitude\":59.") && fit.contains("\"aabb-max-longitude\":18."));
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container);
        // Reports a single-pin tap (cluster false) with the captured data as both data and name,
        // in the fields the engine sends.
        map.getMapView().handlePoiClick(new org.json.JSONObject().put("cluster", false).put("data", pin.group(1)).put("group", group)
                .put("id", 1).put("name", pin.group(1)).put("state", 1).put("latitude", 59.33).put("longitude", 18.06));
        ShadowLooper.idleMainLooper();
        View card = screen.getView();
        assertEquals(label, ((TextView) card.findViewById(ResourceIds.drop_pin_show_on_map_category_label)).getText().toString());
        String shown = ((TextView) card.findViewById(headingId)).getText().toString();
        // A null expected heading only requires some text; otherwise the heading must match
        // exactly.
        assertTrue(shown, heading == null ? !shown.isEmpty() : heading.equals(shown));
        card.findViewById(cardId).performClick();
        ShadowLooper.idleMainLooper();
        // The fragment added last is taken as the detail screen the card opened, and its simple
        // class name is returned.
        List<Fragment> screens = activity.getSupportFragmentManager().getFragments();
        return screens.get(screens.size() - 1).getClass().getSimpleName();
    }

    @Test
    public void eachShowOnMapScreenShowsItsPinsAndACardOpensItsDetail() throws Exception {
        // Must be registered before openScreen so the overlay commands of every screen are
        // recorded; tearDown unregisters it.
        CoreApplication.getEventBus().register(mapSide);
        int card = ResourceIds.drop_pin_show_on_map_wikipedia_preview;
        int heading = ResourceIds.drop_pin_show_on_map_wikipedia_header;
        assertEquals("TipDetailFragment", tapPinAndCard(openScreen("Nearby tips", ResourceIds.drop_pin_show_on_map_btn),
                "PoiGroupDropPinTip", "Nearby tips", card, heading, null));
        // back leaves the tip's page, then the screen, and the sheet is there again
        activity.onBackPressed();
        // The first back press leaves the tip's page and the second leaves the show-on-map screen,
        // each run through the looper before the check.
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(DropPinFragment.TAG).isAdded());
        // A further back press before the next openScreen, which posts the target again and waits
        // for the sheet anew.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Events use the tip pin group and the same card and heading views as tips; only the label
        // and the detail screen differ.
        assertEquals("DropPinEventDetailFragment", tapPinAndCard(openScreen("Nearby events", ResourceIds.drop_pin_show_on_map_btn),
                "PoiGroupDropPinTip", "Nearby events", card, heading, null));
        assertEquals("WikipediaFragment", tapPinAndCard(openScreen(null, ResourceIds.drop_pin_wikipedia_show_on_map_btn),
                "PoiGroupDropPinWikipedia", "Wikipedia", card, heading, null));
        assertEquals("CompanyDetailFragment", tapPinAndCard(openScreen("Pizzerias", ResourceIds.drop_pin_show_on_map_btn),
                "PoiGroupDropPinCompany", "Pizzerias", ResourceIds.drop_pin_show_on_map_company_preview,
                ResourceIds.drop_pin_show_on_map_company_header, "Bella Pizza"));
        // The company detail screen receives its place as a Location in its arguments under this
        // key.
        android.location.Location company = activity.getSupportFragmentManager().findFragmentByTag("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT")
                .getArguments().getParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION");
        // With a tolerance of 0.02, the latitude must lie between 59.32 and 59.36 and the
        // longitude between 18.05 and 18.09.
        assertEquals(59.34, company.getLatitude(), 0.02);
        assertEquals(18.07, company.getLongitude(), 0.02);
    }

    /** With tips and events off only the header is there before the first results: the rows after it are inserted. */
    @Test
    public void firstResultsInsertTheRowsAfterTheHeader() {
        // The adapter is driven on its own, with no screen; all three constructor arguments are
        // null.
        DropPinAdapter adapter = new DropPinAdapter(null, null, null);
        // With events and tips off, the adapter starts with only its header row.
        adapter.setFlags(new com.selvimex.core.android.feature.settings.PropositionSettings() {
            @Override public boolean isEventsEnabled() { return false; }
            @Override public boolean isTipsEnabled() { return false; }
        });
        List<int[]> inserted = new ArrayList<>();
        // Records every insertion as a pair of start and count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[] {positionStart, itemCount});
            }
        });
        // Two empty categories, with no Wikipedia pages and no tips in the results.
        List<com.selvimex.core.android.droppin.model.ui.CategoryUI> categories = new ArrayList<>();
        categories.add(new com.selvimex.core.android.droppin.model.ui.CategoryUI());
        categories.add(new com.selvimex.core.android.droppin.model.ui.CategoryUI());
        adapter.setSearchResults(new com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI(
                categories, new ArrayList<>(), new ArrayList<>()), null);
        // Three items: one header plus two categories. They must arrive as one insertion starting
        // at position 1 with 2 rows, not as a full refresh.
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, inserted.size());
        assertEquals(1, inserted.get(0)[0]);
        assertEquals("rows inserted after the header", 2, inserted.get(0)[1]);
    }

    /** The sheet shows the no-tips prompt as soon as it opens; its info button is tapped before the search has answered. */
    @Test
    public void theNoTipsInfoButtonTappedBeforeTheResultsLeavesTheSheetWorking() throws Exception {
        // false means only fragments of the activity's own manager are reported, not nested child
        // fragments; the callback fires when the sheet's view is created, before the search has
        // answered.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment f, View v, android.os.Bundle state) {
                if (f instanceof DropPinFragment) {
                    // The view is laid out at phone size first, so the click reaches a measured
                    // button.
                    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    v.layout(0, 0, 1080, 1920);
                    v.findViewById(ResourceIds.drop_pin_no_propositions_info).performClick();
                }
            }
        }, false);
        CoreApplication.getEventBus().post(new TargetHolder(CameraPosition.fromCenter(new LatLngPoint(59.33, 18.06))));
        List<String> shown = awaitSheet(5);
        // The sheet must still fill with the results after that early tap.
        assertTrue(shown.toString(), shown.contains("Nearby tips"));
    }

    /** Tips are on, so the sheet opens with the header and the no-tips prompt; the rows the results add are told as added. */
    @Test
    public void theRowsTheFirstResultsAddAreToldAsAdded() throws Exception {
        // A one-element array, because the anonymous observer can change only effectively final
        // locals through their contents.
        int[] rows = new int[1];
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment f, View v, android.os.Bundle state) {
                // The count starts from the adapter's size when the view is created and then
                // follows each insertion and removal. A full notifyDataSetChanged is not counted,
                // so rows added that way would leave rows[0] short and fail the check below.
                RecyclerView.Adapter<?> adapter = f instanceof DropPinFragment ? ((RecyclerView) v.findViewById(ResourceIds.drop_pin_category_list)).getAdapter() : null;
                if (adapter != null) {
                    rows[0] = adapter.getItemCount();
                    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override public void onItemRangeInserted(int positionStart, int itemCount) { rows[0] += itemCount; }
                        @Override public void onItemRangeRemoved(int positionStart, int itemCount) { rows[0] -= itemCount; }
                    });
                }
            }
        }, false);
        CoreApplication.getEventBus().post(new TargetHolder(CameraPosition.fromCenter(new LatLngPoint(59.33, 18.06))));
        awaitSheet(5);
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag(DropPinFragment.TAG).getView().findViewById(ResourceIds.drop_pin_category_list);
        // Every row change must have been reported as an insertion or removal for the tracked
        // count to equal the real one.
        assertEquals("rows told to the list", list.getAdapter().getItemCount(), rows[0]);
    }

    /** A later search for the scrolled sheet (as a refresh brings) with other Wikipedia pages: the Wikipedia row shows the new pages. */
    @Test
    public void aLaterSearchWithOtherWikipediaPagesShowsThemInTheWikipediaRow() throws Exception {
        CoreApplication.getEventBus().post(new TargetHolder(CameraPosition.fromCenter(new LatLngPoint(59.33, 18.06))));
        assertTrue(awaitSheet(5).contains("Norrmalm"));
        // the sheet is scrolled down to its last category, the Wikipedia row out of sight
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag(DropPinFragment.TAG).getView().findViewById(ResourceIds.drop_pin_category_list);
        // At 400 px tall most rows are off screen; scrolling far past the end stops at the last
        // row, which leaves the Wikipedia row unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        com.selvimex.core.android.droppin.model.ui.WikipediaUI page = new com.selvimex.core.android.droppin.model.ui.WikipediaUI();
        page.setTitle("Gamla stan");
        page.setDescription("Gamla stan is the old town.");
        List<com.selvimex.core.android.droppin.model.ui.WikipediaUI> pages = new ArrayList<>();
        pages.add(page);
        ((DropPinFragment) activity.getSupportFragmentManager().findFragmentByTag(DropPinFragment.TAG)).showNearby(
                new com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI(new ArrayList<>(), pages, new ArrayList<>()));
        // Returns at once if the adapter already has two items, then lays the list out 20000 px
        // tall again so every row is bound and read.
        List<String> shown = awaitSheet(2);
        // The row must show the new page and no longer show the page from the first search.
        assertTrue(shown.toString(), shown.contains("Gamla stan") && !shown.contains("Norrmalm"));
    }
}
