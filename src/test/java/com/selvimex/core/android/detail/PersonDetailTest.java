/*
 * Opens a person page in MapActivity by posting a SearchResultEvent on the application event bus,
 * as a picked person suggestion does. The lookup the page starts is captured from the started
 * services and run on the PersonInfoSearchService instance returned by bindAll, which is the one
 * the page is bound to, so its results reach the page. The test then checks the page's name,
 * address and phone, the gift area's dates, and the partner ads along with the link that one of
 * them opens.
 */
package com.selvimex.core.android.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.search.home.SearchResultEvent;
import com.selvimex.core.android.search.service.PersonInfoSearchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import stubserver.StubServer;

/** A picked person suggestion opens the person page, filled from the person record of the search backend. */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailTest {
    private StubServer server;
    private ActivityController<MapActivity> controller;
    /**
     * The bound service instance from bindAll; commands run on it reach the page, whereas a newly
     * built instance would not be bound to the page.
     */
    private PersonInfoSearchService service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
        // the device runs the page's lookup in the service the page is bound to
        service = (PersonInfoSearchService) com.selvimex.core.android.testing.AppServices.bindAll().get(PersonInfoSearchService.class).get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    @Test
    public void pickedPersonShowsNameAddressAndPhone() throws Exception {
        MapActivity activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        // The "person" type of the event is what makes it open the person page instead of a
        // company page.
        CoreApplication.getEventBus().post(new SearchResultEvent("p001", "Anna Lind", "person"));
        ShadowLooper.idleMainLooper();
        Intent started;
        do { // the device runs the lookup that the page started, in the service the page is bound to
            // Takes started services until the PersonInfoSearchService one appears; other services
            // started along with it are skipped.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!PersonInfoSearchService.class.getName().equals(started.getComponent().getClassName()));
        // Called directly with startId 1, because Robolectric queues the start request but does
        // not run it.
        service.onStartCommand(started, 0, 1);
        // Polls for up to 60 s, idling the main looper each round, until the name field is filled.
        for (int i = 0; i < 1200 && ((TextView) activity.findViewById(ResourceIds.company_name)).getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String page = CompanyDetailTest.texts(activity.findViewById(ResourceIds.detail_fragment_container));
        assertEquals("the person's name on the page", "Anna Lind", ((TextView) activity.findViewById(ResourceIds.company_name)).getText().toString());
        assertTrue(page, page.contains("Björkvägen 78") && page.contains("11523 Östermalm"));
        assertTrue(page, page.contains("070-624 35 98"));
        // the gift area: the next name day of "Anna" and the next birthday (born 1957, on 1 January) with the age then
        int nextYear = java.time.Year.now().getValue() + 1;
        assertTrue(page, page.contains("Anna has a name day on 9. December"));
        assertTrue(page, page.contains("Anna turns " + (nextYear - 1957) + " on 1. January"));
        // the partner ads that the settings document switches on, and the florist one an app flag switches on; a tap opens the partner's link with the person's details
        android.view.ViewGroup ads = activity.findViewById(ResourceIds.partner_ads_links_table);
        // The table holds exactly four partner ad rows.
        assertEquals(4, ads.getChildCount());
        assertTrue(page, page.contains("Get the homepage annalind"));
        ads.findViewById(ResourceIds.partner_ads_gavekort_row).performClick();
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        // The name in the link is percent-encoded, with %20 for the space, and the zip code is
        // passed as a separate parameter.
        assertTrue(link, link.contains("/page/giftcard?") && link.contains("name=Anna%20Lind") && link.contains("zip=11523"));
    }
}
