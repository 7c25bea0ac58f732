/*
 * Starts the full-screen web view activity with a URL in its extra. It checks that the web view
 * was asked to load that URL and that the exit button finishes the activity.
 */
package com.selvimex.core.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class FullscreenWebviewActivityTest {

    @Test
    public void opensTheGivenUrlAndTheExitButtonClosesIt() {
        String url = "http://127.0.0.1:8089/page/company?id=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenWebviewActivity.class)
                .putExtra("com.selvimex.core.android.activity.FullscreenWebviewActivity.WEBVIEW_INTENT_URL_KEY", url);
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        FullscreenWebviewActivity activity = Robolectric.buildActivity(FullscreenWebviewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(ResourceIds.ojoj_webview);
        // The shadow records the last URL passed to loadUrl, so this assertion checks that call
        // and not any page content.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(ResourceIds.exit_view_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
