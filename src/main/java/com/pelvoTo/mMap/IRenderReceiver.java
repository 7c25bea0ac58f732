/*
 * Listener contract that is notified with an integer time value on each render callback.
 */
package com.pelvoTo.mMap;

public interface IRenderReceiver {
	public void onRender (int time);
}
