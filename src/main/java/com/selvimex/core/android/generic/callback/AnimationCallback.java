/*
 * Callback run once a show or hide animation has completed.
 */
package com.selvimex.core.android.generic.callback;

public interface AnimationCallback {
	void onComplete();
}
