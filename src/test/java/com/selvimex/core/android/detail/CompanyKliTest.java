/*
 * Opens a company page in MapActivity against a StubServer and reads its KLI headings in order. It
 * then clicks one heading and intercepts the service start that the click triggers. Robolectric
 * does not run a started service by itself, so the test builds PersistingKliSearchService from the
 * captured intent and runs it. Finally it reads the expandable results list in the fragment tagged
 * KLI_RESULTS_FRAGMENT.
 */
package com.selvimex.core.android.detail;

import static com.selvimex.core.android.testing.AppServices.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService;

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

/** A company page lists its KLI headings; a picked heading opens the list of that heading's companies. */
@RunWith(RobolectricTestRunner.class)
public class CompanyKliTest {
    private StubServer server;
    /**
     * Assigned in the test and closed in tearDown, so the test must build its activity through it.
     */
    private ActivityController<MapActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
        // Same setup as CompanyDetailTest, including the second bindAll.
        com.selvimex.core.android.testing.AppServices.bindAll();
        com.selvimex.core.android.testing.AppServices.bindAll();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    @Test
    public void kliHeadingOpensItsCompanies() throws Exception {
        MapActivity activity = (controller = Robolectric.buildActivity(MapActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        CompanyDetailFragment.showCompanyDetail(activity, ResourceIds.result_data_container, ResourceIds.result_fragment_container,
                "c025", "apotek", "", -1L, null, "PoiGroupCompany");
        // Waits until the heading rows container exists and has at least one row.
        waitFor(() -> activity.findViewById(ResourceIds.kli_data_row_container) != null
                && ((LinearLayout) activity.findViewById(ResourceIds.kli_data_row_container)).getChildCount() > 0);
        LinearLayout rows = activity.findViewById(ResourceIds.kli_data_row_container);
        // An exact match means the three headings appear in this order and no other visible text
        // is in the container.
        assertEquals("the company's KLI headings", "Health care in Stad\nPharmacies\nDentists\n", CompanyDetailTest.texts(activity.findViewById(ResourceIds.kli_data_container)));

        // Clearing the queue first means the loop below only sees services started by the click.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Row 1 is the second heading.
        rows.getChildAt(1).performClick();
        Intent started;
        // Other services may be started by the same click; they are skipped until the KLI search
        // shows up, and an empty queue fails the test.
        do { // the device runs the KLI search that the list started
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue("no KLI search started", started != null);
        } while (!PersistingKliSearchService.class.getName().equals(started.getComponent().getClassName()));
        // Runs the captured start request with startId 1 on a service instance built here.
        Robolectric.buildService(PersistingKliSearchService.class, started).create().startCommand(0, 1);
        ExpandableListView list = activity.getSupportFragmentManager().findFragmentByTag("KLI_RESULTS_FRAGMENT").getView().findViewById(android.R.id.list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter heading = list.getExpandableListAdapter();
        assertTrue("no KLI search results", heading != null);
        // The search returns one heading group that holds four companies.
        assertEquals(1, heading.getGroupCount());
        assertEquals(4, heading.getChildrenCount(0));
        // The child row is built with no view to recycle, so its texts can be read without the
        // list laying it out.
        View first = heading.getChildView(0, 0, false, null, list);
        assertTrue(CompanyDetailTest.texts(first), CompanyDetailTest.texts(first).contains("Tandkliniken City"));
    }
}
