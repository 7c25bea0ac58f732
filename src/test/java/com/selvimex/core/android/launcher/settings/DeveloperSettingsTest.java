/*
 * Checks that enabling the test API with a custom host in DeveloperSettingsPreferenceActivity
 * sends mobile backend calls to a local StubServer. The test opens ReviewsActivity first, then the
 * settings screen, writes the custom address, ticks the test API box and fetches reviews through
 * ReviewService, expecting five. A LogoutEvent subscriber on the static event bus counts logouts.
 * tearDown unticks the box, waits for two logouts, unregisters the subscriber, destroys both
 * screens and rebuilds the backend adapter before stopping the server.
 */
package com.selvimex.core.android.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;

import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.searchapi.review.ReviewService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resources.StringIds;
import stubserver.StubServer;

/**
 * The developer settings screen: switching the test API on with a custom host makes the open
 * screens rebuild the mobile backend client, which then asks that host (the stand-in server,
 * reached with no proxy in between).
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsTest {
    private StubServer server;
    private org.robolectric.android.controller.ActivityController<DeveloperSettingsPreferenceActivity> screen;
    private DeveloperSettingsPreferenceActivity activity;
    private org.robolectric.android.controller.ActivityController<ReviewsActivity> underneath;
    /** Each switch of the test API logs out in the background; counted so that no logout outlives the test. */
    private final java.util.concurrent.atomic.AtomicInteger logouts = new java.util.concurrent.atomic.AtomicInteger();
    /**
     * An anonymous subscriber registered and unregistered by this same reference. onEvent only
     * bumps the atomic counter, which tearDown reads from the test thread.
     */
    private final Object logoutCounter = new Object() {
        public void onEvent(com.selvimex.core.android.login.events.LogoutEvent event) {
            logouts.incrementAndGet();
        }
    };

    @After
    public void tearDown() throws Exception {
        // switched off again through the screen, so the clients built later use the default hosts
        testApi().setChecked(false);
        // Waits up to about 60 s for the second logout, the one from this uncheck. The assertion
        // waits until the end of tearDown so that cleanup runs even when the wait times out.
        for (int i = 0; i < 1200 && logouts.get() < 2; i++) {
            Thread.sleep(50);
        }
        com.selvimex.core.android.CoreApplication.getEventBus().unregister(logoutCounter);
        screen.pause().stop().destroy();
        underneath.pause().stop().destroy();
        // the mobile backend client is static and outlives this test's application: rebuilt while the
        // stand-in's proxy router is the default, as later tests expect (OkHttp keeps the selector it is built with)
        server.routeHttp();
        com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter.setDirty();
        server.stop();
        assertTrue("waited 60 s for the logouts of the test API's two switches", logouts.get() >= 2);
    }

    private CheckBoxPreference testApi() {
        return (CheckBoxPreference) activity.findPreference(activity.getString(StringIds.dev_setting_enable_test_api_option_key));
    }

    @Test
    public void testApiWithCustomHostIsUsed() throws Exception {
        server = StubServer.start(0);
        com.selvimex.core.android.CoreApplication.getEventBus().register(logoutCounter);
        // a screen of the app is open underneath, with the client built for the default host
        underneath = Robolectric.buildActivity(ReviewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class)
                .putExtra("com.selvimex.core.android.search.ReviewsActivity.SELVIMEX_ID", "c001")).setup();
        screen = Robolectric.buildActivity(DeveloperSettingsPreferenceActivity.class).setup();
        activity = screen.get();
        ((EditTextPreference) activity.findPreference(activity.getString(StringIds.dev_setting_test_api_custom_address_key)))
                .setText("127.0.0.1:" + server.port() + "/mb");
        // The custom address is written before the box is ticked, and the looper is drained
        // afterwards so work posted by the change runs before the checks.
        testApi().setChecked(true);
        ShadowLooper.idleMainLooper();

        DeveloperSettings settings = new DeveloperSettings(activity);
        assertTrue(settings.isTestApiEnabled());
        assertEquals("http://127.0.0.1:" + server.port() + "/mb", settings.getTestApiUrl());
        // toBlocking().first() blocks this thread on the reviews call for c001 until it emits;
        // five reviews are expected from the local server's answer.
        assertEquals(5, ReviewService.getCompanyReviews("c001", 0, 39).toBlocking().first().size());
    }
}
