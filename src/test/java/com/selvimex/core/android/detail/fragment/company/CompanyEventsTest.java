/*
 * Loads a company's events through the presenter that the application component injects into a
 * CompanyDetailFragment. The fragment is never attached to an activity: the test attaches a lambda
 * as the presenter's view, asks for one company id, and polls until the lambda has stored a list.
 * Two company ids check that only that company's events come back, and that an empty list, not
 * null, is delivered for a company with none.
 */
package com.selvimex.core.android.detail.fragment.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.proposition.details.model.EventDetailUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.StubServer;

/** A company page asks for the company's events: the presenter the app injects into it loads them from the tips server. */
@RunWith(RobolectricTestRunner.class)
public class CompanyEventsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private List<EventDetailUI> eventsOf(String companyId) throws InterruptedException {
        CompanyDetailFragment page = new CompanyDetailFragment();
        CoreApplication.getComponent().inject(page);
        // The one-element array gives the lambda a slot it can write into; null means nothing has
        // been delivered yet.
        Object[] loaded = new Object[1];
        page.detailPresenter.attachView(events -> loaded[0] = events);
        page.detailPresenter.loadEvents(companyId);
        // Polls for up to 1200 × 50 ms = 60 s, idling the main looper so results handed over from
        // background threads reach the view.
        for (int i = 0; i < 1200 && loaded[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("waited 60 s for the events of " + companyId, loaded[0] != null);
        return (List<EventDetailUI>) loaded[0];
    }

    @Test
    public void companyPageLoadsOnlyThatCompanysEvents() throws Exception {
        List<EventDetailUI> events = eventsOf("c022");
        assertEquals(1, events.size());
        assertEquals("Flea market", events.get(0).getHeading());
        // A company with no events must yield an empty list; the poll above already proves that
        // something was delivered.
        assertTrue(eventsOf("c001").isEmpty());
    }
}
