package com.selvimex.core.android.permission.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import app.resources.ResourceIds;
import app.resources.StringIds;
import permission.guide.PermissionGuideListener;
import permission.guide.PermissionGuideManager;

/** The location permission guide shows before the system prompt, and "don't show again" is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationPermissionGuideTest {

    /** Wires the guide's buttons to the manager the way MapActivity does. */
    public static class Host extends FragmentActivity implements PermissionGuideListener {
        PermissionGuideManager manager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            manager = new PermissionGuideManager(this);
        }

        @Override
        public void onRejectClicked(int requestCode, boolean dontShowAgain) {
            manager.onGuideDismissed(requestCode, dontShowAgain);
        }

        @Override
        public void onNextClicked(int requestCode) {
            manager.retryRequest(requestCode);
        }
    }

    private final boolean[] done = new boolean[1];

    private View showGuide(Host host) {
        host.manager.requestPermissions(() -> done[0] = true, PermissionGuideFactory.createLocationGuide());
        ShadowLooper.idleMainLooper();
        Fragment guide = host.getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSIONS_GUIDE");
        return guide == null ? null : guide.getView();
    }

    @Test
    public void dontShowAgainSkipsTheGuideNextTime() {
        Host host = Robolectric.setupActivity(Host.class);
        View guide = showGuide(host);
        assertNotNull(guide);
        assertEquals(host.getString(StringIds.permission_guide_location_title),
                ((TextView) guide.findViewById(ResourceIds.permission_guide_header)).getText().toString());
        ((CheckBox) guide.findViewById(ResourceIds.permission_guide_do_not_show_btn)).setChecked(true);
        guide.findViewById(ResourceIds.permission_guide_reject_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(done[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSIONS_GUIDE"));

        Host again = Robolectric.setupActivity(Host.class);
        assertNull(showGuide(again));
        assertEquals(9102, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    @Test
    public void nextAsksTheSystemForTheLocation() {
        Host host = Robolectric.setupActivity(Host.class);
        showGuide(host).findViewById(ResourceIds.permission_guide_next_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSIONS_GUIDE"));
        assertNotNull(showGuide(Robolectric.setupActivity(Host.class)));
    }
}
