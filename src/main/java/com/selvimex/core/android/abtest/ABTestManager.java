/*
 * Registers the preopen suggest test under its key and listens to RemoteConfig. On every refresh
 * it pushes each registered test's current variant into analytics.
 */
package com.selvimex.core.android.abtest;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.config.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class ABTestManager implements RemoteConfig.RefreshListener {

	/**
	 * Keyed by the test's remote-config id; lookups return null for unknown ids.
	 */
	private Map<String, ABTest> tests = new HashMap<>();
	private RemoteConfig config;

	public ABTestManager(RemoteConfig remoteConfig) {
		tests.put("ab_preopen_suggest", new PreopenSuggestABTest(remoteConfig));
		config = remoteConfig;
		remoteConfig.addListener(this);
	}

	@Override
	public void onRefresh() {
		if (tests == null || tests.isEmpty()) {
			return;
		}
		for (ABTest abtest : tests.values()) {
			abtest.updateUserProperty(config);
		}
	}

	public ABTest getTest(String testID) {
		return tests.get(testID);
	}

	public boolean isVariant(String testID, String variantID) {
		ABTest test = getTest(testID);
		CoreLog.debug("ABTest", String.valueOf(test));
		// An unknown test id gives false instead of throwing.
		return test != null ? test.isVariant(variantID) : false;
	}
}
