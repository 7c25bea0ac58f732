/*
 * Checks KeywordHandler's search-keyword handling against a Settings object parsed from inline
 * JSON by the app's shared ObjectMapper. setUp gives the handler one developer-mode keyword and
 * one enabled keyword-to-URL entry. Each test calls handleSearchKeyword and checks its return
 * value and its effect on the activity: either the developer settings' visibility flag or the
 * activity it started.
 */
package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvimex.core.android.activity.FullscreenWebviewActivity;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ObjectMapperHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hidden search keywords: the developer-mode keyword and the keyword-to-URL mapping of the settings document. */
@RunWith(RobolectricTestRunner.class)
public class KeywordHandlerTest {

    private Activity activity;
    private KeywordHandler handler;

    @Before
    public void setUp() throws Exception {
        // A plain Robolectric Activity is enough as the handler's context and as the starter of
        // activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings settings = ObjectMapperHolder.getMapper().readValue("{\"appFeatures\":{\"keywordToEnableDeveloperMode\":\"opensesame\"},"
                + "\"keyWordToUrlSettings\":{\"keyWordToUrlEnabled\":true,\"keyWordToUrlMap\":[{\"keyWord\":\"Tips\",\"keywordUrl\":\"http://127.0.0.1/page/tips\"}]}}",
                Settings.class);
        handler = new KeywordHandler(activity);
        // The settings are set before any keyword is handled.
        handler.setSettings(settings);
    }

    @Test
    public void developerKeywordShowsTheDeveloperSettings() {
        // Typed in a different case than configured, so the match has to ignore case.
        assertTrue(handler.handleSearchKeyword("OpenSesame"));
        assertTrue(new DeveloperSettings(activity).isDevSettingsVisible());
    }

    @Test
    public void mappedKeywordOpensItsUrlAndOtherWordsAreSearched() {
        // Also in a different case than its configured entry.
        assertTrue(handler.handleSearchKeyword("tips"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenWebviewActivity.class.getName(), opened.getComponent().getClassName());
        // The mapped URL travels in the web-view activity's URL extra.
        assertEquals("http://127.0.0.1/page/tips", opened.getStringExtra("com.selvimex.core.android.activity.FullscreenWebviewActivity.WEBVIEW_INTENT_URL_KEY"));

        // A word with no entry returns false and starts no activity.
        assertFalse(handler.handleSearchKeyword("pizza"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
