/*
 * Checks that starting the app under Robolectric leaves the application's static state in place:
 * the database, the component graph, the tracker configuration, the startup marker on the event
 * bus and the client id.
 */
package com.selvimex.core.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.events.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/**
 * The process start: Robolectric creates the manifest's application, whose onCreate runs to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

    @Test
    public void startBuildsDatabasesGraphAndTrackerAndPostsTheStartupMarker() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CoreAppApplication);
        Realm realm = RealmManager.getSelvimexDbConfig();
        assertNotNull(realm);
        // The Realm instance is closed once it has been checked, so the test leaves no open
        // database handle behind.
        realm.close();
        assertNotNull(CoreApplication.getComponent());
        assertNotNull(CoreApplication.getTrackerConfig());
        // The marker is looked up as a sticky event, so it must still be held by the bus after it
        // was posted.
        assertNotNull(CoreApplication.getEventBus().getStickyEvent(Marker.class));
        assertNotNull(CoreApplication.getInstance().getClientId());
    }
}
