/*
 * Builds a remote config and an A/B test manager by hand, puts the manager into the feature's
 * field and checks that the feature stays off.
 */
package com.selvimex.core.android.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selvimex.core.android.config.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preopen-suggest feature follows the ab_preopen_suggest variant of the remote config.
 */
@RunWith(RobolectricTestRunner.class)
public class PreopenSuggestFeatureTest {

    @Test
    public void outsideTheTrueVariantTheSuggestDoesNotPreopen() {
        // Runnable::run makes any task handed to the config run at once on the calling thread, so
        // the test has nothing to wait for.
        RemoteConfig config = new RemoteConfig(Runnable::run, RuntimeEnvironment.getApplication());
        PreopenSuggestFeature feature = new PreopenSuggestFeature();
        feature.manager = new ABTestManager(config);

        // The variant reads "false", and with that value isEnabledFor gives false whatever
        // argument it gets.
        assertEquals("false", config.getString("ab_preopen_suggest"));
        assertFalse(feature.isEnabledFor(true));
        assertFalse(feature.isEnabledFor(false));
    }
}
