/*
 * Walks the two consent screens of CoreConsentActivity by clicking their buttons, then reads the
 * stored decisions back through a new LookupSettings and checks which activity starts next. decide
 * is the shared path: it accepts the statistics screen first and then accepts or declines privacy.
 * The main looper is idled after each click so that the screen changes before the next button is
 * looked up.
 */
package com.selvimex.core.android.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.ui.resources.ViewIds;

/** First start: the consent screens store each decision and lead back to the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreConsentActivityTest {

    private CoreConsentActivity decide(boolean acceptPrivacy) {
        // setupActivity takes the activity through create, start and resume, so the first screen
        // is shown.
        CoreConsentActivity activity = Robolectric.setupActivity(CoreConsentActivity.class);
        // statistics: an information screen with OK only
        activity.findViewById(ViewIds.consent_view_accept).performClick();
        ShadowLooper.idleMainLooper();
        // privacy: accept or decline
        activity.findViewById(acceptPrivacy ? ViewIds.consent_view_accept : ViewIds.consent_view_cancel).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void acceptingStoresConsentAndOpensTheMap() {
        CoreConsentActivity activity = decide(true);
        // A separate LookupSettings instance reads back what was stored, not the activity's own
        // object.
        LookupSettings settings = new LookupSettings(activity);
        assertTrue(settings.isConsentDecisionMade());
        assertTrue(settings.isAdmobFirebaseAccepted());
        // Robolectric records the intent of the next started activity instead of launching it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // The consent activity finishes itself after starting the map.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningIsStoredAsWell() {
        CoreConsentActivity activity = decide(false);
        LookupSettings settings = new LookupSettings(activity);
        assertTrue(settings.isConsentDecisionMade());
        // Declining still records that a decision was made; only the acceptance flag differs.
        assertFalse(settings.isAdmobFirebaseAccepted());
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
