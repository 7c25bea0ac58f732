/*
 * Models one experiment whose variant comes from remote config. The constructor reads the variant
 * id under the test's remote-config key, and isVariant compares against that id. trackPositive and
 * trackNegative send the matching feedback event, but only after setEnabled(true); debug builds
 * write the event to the log instead of Firebase Analytics. updateUserProperty rereads the variant
 * and stores it as an analytics user property.
 */
package com.selvimex.core.android.abtest;

import com.selvimex.core.android.util.log.CoreLog;

import android.os.Bundle;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.config.RemoteConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ABTest {

	private boolean logToConsole;
	private ABTestIdentifiers mABTest;
	private ABTestVariant mABTestVariant;
	private boolean enabled;

	public ABTest(ABTestIdentifiers abtest, RemoteConfig remoteConfig) {
		logToConsole = CoreApplication.isDebugBuild();
		mABTest = abtest;
		loadVariant(remoteConfig);
	}

	private void loadVariant(RemoteConfig remoteConfig) {
		String id = remoteConfig.getString(mABTest.getRemoteConfigTestId());
		mABTestVariant = new ABTestVariant(id);
	}

	public boolean isVariant(String variantID) {
		// variantID must not be null, because equals is called on it.
		return mABTestVariant != null && variantID.equals(mABTestVariant.getId());
	}

	public void trackNegative() {
		track(mABTest.getNegativeFeedbackId());
	}

	public void trackPositive() {
		track(mABTest.getPositiveFeedbackId());
	}

	private void track(String eventName) {
		// enabled starts false, so no event is sent until setEnabled(true) has been called.
		if (enabled) {
			if (logToConsole) {
				CoreLog.debug("ABTest", eventName);
			} else {
				// The bundle is left empty, so the event carries only its name.
				Bundle b = new Bundle();
                FirebaseAnalytics.getInstance(CoreApplication.getAppContext()).logEvent(eventName, b);
			}
		}
	}

	public void updateUserProperty(RemoteConfig remoteConfig) {
		// The variant is reloaded first so the user property matches the refreshed config rather
		// than the value read at construction.
		loadVariant(remoteConfig);
		FirebaseAnalytics.getInstance(CoreApplication.getAppContext()).setUserProperty(mABTest.getUserPropertyId(), mABTestVariant.getId());
	}

	@Override
	public String toString() {
		return "ABTest{" +
				"mABTest=" + mABTest +
				", mABTestVariant=" + mABTestVariant +
				'}';
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
