/*
 * Groups the four keys one A/B test needs: the remote-config key that holds the variant, the
 * analytics user property name, and the positive and negative feedback event names. All four are
 * set once in the constructor and only read afterwards.
 */
package com.selvimex.core.android.abtest;

public class ABTestIdentifiers {
	private String remoteConfigTestId;
	private String userPropertyId;
	private String positiveFeedbackId;
	private String negativeFeedbackId;

	public ABTestIdentifiers(String remoteConfigTestId, String userPropertyId, String positiveFeedbackId, String negativeFeedbackId) {
		this.remoteConfigTestId = remoteConfigTestId;
		this.userPropertyId = userPropertyId;
		this.positiveFeedbackId = positiveFeedbackId;
		this.negativeFeedbackId = negativeFeedbackId;
	}

	public String getRemoteConfigTestId() {
		return remoteConfigTestId;
	}

	public String getPositiveFeedbackId() {
		return positiveFeedbackId;
	}

	public String getUserPropertyId() {
		return userPropertyId;
	}

	public String getNegativeFeedbackId() {
		return negativeFeedbackId;
	}

	@Override
	public String toString() {
		// The labels differ from the field names, with an analytics prefix on the last three, so
		// log output will not match the getter names.
		return "ABTestIdentifiers{" +
				"remoteConfigTestID='" + remoteConfigTestId + '\'' +
				", analyticsUserPropertyID='" + userPropertyId + '\'' +
				", analyticsPositiveFeedbackID='" + positiveFeedbackId + '\'' +
				", analyticsNegativeFeedbackID='" + negativeFeedbackId + '\'' +
				'}';
	}
}
