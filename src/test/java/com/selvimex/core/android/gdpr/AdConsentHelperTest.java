/*
 * Runs AdConsentHelper on a builder subclass that captures the extras bundle instead of adding it.
 * It does this once with consent declined and once with consent given, and compares what was
 * captured.
 */
package com.selvimex.core.android.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.selvimex.core.android.lookup.settings.LookupSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search list banners ask for non-personalised ads unless the user gave consent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConsentHelperTest {

    private Bundle extrasFor(boolean consent) {
        Application app = RuntimeEnvironment.getApplication();
        LookupSettings settings = new LookupSettings(app);
        settings.setAdmobFirebaseAccepted(consent);
        // A one-slot array filled by the override; it stays null when the helper adds no extras.
        Bundle[] added = new Bundle[1];
        new AdConsentHelper(settings).addConsentExtras(new AdManagerAdRequest.Builder() {
            @Override
            public AdManagerAdRequest.Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
                added[0] = extras;
                // Returns this so that the builder chain still works.
                return this;
            }
        });
        return added[0];
    }

    @Test
    public void declinedConsentAsksForNonPersonalisedAds() {
        // Declining gives an "npa" value of "1", while accepting adds no extras bundle at all.
        assertEquals("1", extrasFor(false).getString("npa"));
        assertNull(extrasFor(true));
    }
}
