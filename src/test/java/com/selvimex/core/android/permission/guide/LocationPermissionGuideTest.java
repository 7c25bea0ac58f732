/*
 * Checks the location permission guide fragment, found by the tag LOCATION_PERMISSIONS_GUIDE, both
 * inside MapActivity and in a small Host activity. Host creates a PermissionGuideManager and
 * passes the guide's reject and next buttons on to it; showGuide asks the manager for the location
 * permission and returns the guide's view. One test rejects with "don't show again" checked, then
 * starts the map again and expects the system prompt without the guide. The other presses next and
 * expects the system prompt, while a new host still shows the guide.
 */
package com.selvimex.core.android.permission.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.selvimex.core.android.CoreAppApplication;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.testing.AppServices;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.resources.ResourceIds;
import app.resources.StringIds;
import permission.guide.PermissionGuideListener;
import permission.guide.PermissionGuideManager;
import stubserver.StubServer;

/** The location permission guide shows before the system prompt, and "don't show again" is kept across a restart of the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationPermissionGuideTest {

    /** Wires the guide's buttons to the manager the way MapActivity does. */
    public static class Host extends FragmentActivity implements PermissionGuideListener {
        /**
         * Created in onCreate, so it exists once Robolectric's setup has run.
         */
        PermissionGuideManager manager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            manager = new PermissionGuideManager(this);
        }

        @Override
        public void onRejectClicked(int requestCode, boolean dontShowAgain) {
            // Reject passes on the checkbox state, so the manager can remember the choice.
            manager.onGuideDismissed(requestCode, dontShowAgain);
        }

        @Override
        public void onNextClicked(int requestCode) {
            // Next retries the request, which this time goes to the system prompt.
            manager.retryRequest(requestCode);
        }
    }

    /**
     * An array so the completion lambda in showGuide can write to it.
     */
    private final boolean[] done = new boolean[1];

    private View showGuide(Host host) {
        // The idle lets the manager add the guide fragment before it is looked up.
        host.manager.requestPermissions(() -> done[0] = true, PermissionGuideFactory.createLocationGuide());
        ShadowLooper.idleMainLooper();
        Fragment guide = host.getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSIONS_GUIDE");
        // Null when no guide was added or when it has no view yet.
        return guide == null ? null : guide.getView();
    }

    @Test
    @Config(application = CoreAppApplication.class)
    public void dontShowAgainIsKeptWhenTheMapStartsAgain() throws Exception {
        StubServer server = StubServer.start(0).routeHttp();
        try {
            com.facebook.soloader.SoLoader.setInTestMode();
            // Services are bound before the map starts, as in the other map tests.
            AppServices.bindAll();
            new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
            ActivityController<MapActivity> first = Robolectric.buildActivity(MapActivity.class).setup();
            ShadowLooper.idleMainLooper();
            // The first start has no remembered choice, so the guide shows.
            View guide = first.get().getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSIONS_GUIDE").getView();
            assertEquals(first.get().getString(StringIds.permission_guide_location_title),
                    ((TextView) guide.findViewById(ResourceIds.permission_guide_header)).getText().toString());
            ((CheckBox) guide.findViewById(ResourceIds.permission_guide_do_not_show_btn)).setChecked(true);
            guide.findViewById(ResourceIds.permission_guide_reject_btn).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(first.get().getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSIONS_GUIDE"));
            // Destroyed before the second start, so the choice has to outlive this activity.
            first.pause().stop().destroy();

            MapActivity again = Robolectric.buildActivity(MapActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            assertNull(again.getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSIONS_GUIDE"));
            // The second start asks the system for the permission directly, with no guide first.
            assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void nextAsksTheSystemForTheLocation() {
        Host host = Robolectric.setupActivity(Host.class);
        showGuide(host).findViewById(ResourceIds.permission_guide_next_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSIONS_GUIDE"));
        // Pressing next without "don't show again" leaves nothing remembered, so a new host shows
        // the guide again.
        assertNotNull(showGuide(Robolectric.setupActivity(Host.class)));
    }
}
