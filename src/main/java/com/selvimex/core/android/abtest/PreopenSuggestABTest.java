/*
 * Sets up ABTest for the preopen suggest experiment with fixed key names and makes its feedback
 * one-shot. After either track call the test disables itself, so later feedback is dropped until
 * setEnabled(true) is called again.
 */
package com.selvimex.core.android.abtest;

import com.selvimex.core.android.config.RemoteConfig;

public class PreopenSuggestABTest extends ABTest {

	/**
	 * Must equal the key ABTestManager registers this test under and that PreopenSuggestFeature
	 * looks up.
	 */
	private static final String AB_PREOPEN_SUGGEST_ID = "ab_preopen_suggest";
	private static final String ANALYTICS_PREOPEN_SUGGEST_ID = "AB_Preopen_Suggest";
	private static final String PREOPEN_SUGGEST_POSITIVE_FEEDBACK_ID = "ab_preopen_suggest_positive";
	private static final String PREOPEN_SUGGEST_NEGATIVE_FEEDBACK_ID = "ab_preopen_suggest_negative";

	public PreopenSuggestABTest(ABTestIdentifiers ab, RemoteConfig remoteConfig) {
		super(ab, remoteConfig);
	}

	@Override
	public void trackNegative() {
		super.trackNegative();
		// Tracking runs before disabling because track checks enabled; the reverse order would
		// send nothing.
		setEnabled(false);
	}

	@Override
	public void trackPositive() {
		super.trackPositive();
		setEnabled(false);
	}

	public PreopenSuggestABTest(RemoteConfig remoteConfig) {
		this(new ABTestIdentifiers(
				AB_PREOPEN_SUGGEST_ID,
				ANALYTICS_PREOPEN_SUGGEST_ID,
				PREOPEN_SUGGEST_POSITIVE_FEEDBACK_ID,
				PREOPEN_SUGGEST_NEGATIVE_FEEDBACK_ID), remoteConfig
		);
	}
}
