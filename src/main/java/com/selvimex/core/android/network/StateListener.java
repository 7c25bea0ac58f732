/*
 * Callback receiving a request whose state has changed.
 */
package com.selvimex.core.android.network;

public interface StateListener {
	void onStateChanged(NetworkRequest request);
}
