/*
 * Runs the call-ended banner against a local StubServer. loadedBanner builds banner settings that
 * point at the server, creates the ad request from them and polls until the AdView reports that it
 * has loaded. One test then checks the markup and base URL the web view received and follows a web
 * link. The other follows a phone link that nothing on the device can handle. Each test gets its
 * own server, started before it and stopped after it.
 */
package com.selvimex.core.android.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.altetra.android.display.AdView;
import com.selvimex.core.android.ads.AdRequestFactory;
import com.selvimex.core.android.settings.model.AltetraBannerSettings;
import com.selvimex.core.android.settings.model.CallEndedBannerSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The call-ended banner loads its creative from the ad server of the settings, and a click opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class CallEndedBannerTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // A new server for each test, so nothing served in an earlier test carries over.
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bannerLoadsAndAClickOpensTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdView banner = loadedBanner(app);
        WebView webView = banner.getWebView();
        String markup = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(markup, markup.contains("Fris\u00f6rstudion"));
        // loadedBanner names the content unit parameter cu and sets the unit to 1001, so the base
        // URL carries cu=1001.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl.contains("cu=1001"));

        String click = server.baseUrl() + "/page/company?id=c010";
        // Calls the client's override directly, as the web view would for a tapped link. The
        // activity it started is then read from the shadow application.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, click);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(click, opened.getDataString());
    }

    /** A phone link in the banner on a device without a dialer opens nothing, and the app goes on. */
    @Test
    public void aPhoneLinkWithoutADialerLeavesTheAppRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdView banner = loadedBanner(app);

        shadowOf(app).checkActivities(true); // no app on the device handles the link
        WebView webView = banner.getWebView();
        // With activity checks on, starting an activity that nothing handles throws, so this call
        // returning shows that the client caught that. True means the client took the link itself
        // instead of letting the web view load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0812345678"));
    }

    /** The call-ended banner, loaded from the stand-in's ad server. */
    private AdView loadedBanner(Application app) throws Exception {
        AltetraBannerSettings settings = new AltetraBannerSettings();
        settings.setAdServerAddress(server.baseUrl() + "/ads/altetra");
        settings.setContentUnitParamName("cu");
        settings.setUniqueUserIdParamName("uid");
        CallEndedBannerSettings callEnded = new CallEndedBannerSettings();
        callEnded.setContentUnit(1001);
        settings.setCallEndedBannerSettings(callEnded);

        // A fixed device id is put in place before the request is built, so every run sees the
        // same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "4f2a9c81d07be35e");
        AdView banner = new AdView(app);
        banner.loadAd(AdRequestFactory.create(settings));
        // Polls up to 1200 times with 50 ms sleeps, about 60 s in all. The main looper is idled
        // each round so that callbacks posted during the load get to run.
        for (int i = 0; i < 1200 && !banner.isLoaded(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("waited 60 s for the banner", banner.isLoaded());
        return banner;
    }
}
