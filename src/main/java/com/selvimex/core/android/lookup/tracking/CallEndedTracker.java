/*
 * Sends one Firebase Analytics event with no parameters for each post-call screen action, each
 * under a fixed event name.
 */
package com.selvimex.core.android.lookup.tracking;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvimex.core.android.CoreApplication;

/**
 * Reports the user's actions on the post-call screen to analytics.
 */
public class CallEndedTracker {

	/**
	 * The analytics instance is fetched for the application context on every event.
	 */
	private void track(String event) {
		FirebaseAnalytics.getInstance(CoreApplication.getAppContext()).logEvent(event, null);
	}

	public void trackBlockClick() {
		track("call_ended_block");
	}

	public void trackAddContact() {
		track("call_ended_add_contact");
	}

	public void trackMapClick() {
		track("call_ended_map");
	}

	public void trackContactClick() {
		track("call_ended_contact");
	}
}
