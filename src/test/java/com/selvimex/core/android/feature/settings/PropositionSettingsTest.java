/*
 * Builds PropositionSettingsImpl over a RemoteConfig that runs its work inline and checks that the
 * tips and events flags follow the remote booleans. The second test overrides getBoolean so that
 * only "tips_enabled" reads false and every other key keeps the real answer.
 */
package com.selvimex.core.android.feature.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.config.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tips and events are on when the bundled flag and the remote config key both say so. */
@RunWith(RobolectricTestRunner.class)
public class PropositionSettingsTest {

    @Test
    public void tipsAndEventsFollowResourceAndRemoteConfig() {
        // Runnable::run as the executor runs the config's work on the calling thread before the
        // flags are read.
        PropositionSettings settings = new PropositionSettingsImpl(new RemoteConfig(Runnable::run, RuntimeEnvironment.getApplication()));
        assertTrue(settings.isTipsEnabled());
        assertTrue(settings.isEventsEnabled());
    }

    @Test
    public void aRemoteConfigKeySetToFalseTurnsOnlyItsFeatureOff() {
        RemoteConfig remote = new RemoteConfig(Runnable::run, RuntimeEnvironment.getApplication()) {
            @Override
            public boolean getBoolean(String key) {
                // False for the tips key only; every other key gets the real config's answer.
                return !"tips_enabled".equals(key) && super.getBoolean(key);
            }
        };
        PropositionSettings settings = new PropositionSettingsImpl(remote);
        assertFalse(settings.isTipsEnabled());
        // The events flag still follows its own key.
        assertTrue(settings.isEventsEnabled());
    }
}
