/*
 * Listener contract that receives an event type code along with a parsed JSON payload.
 */
package com.pelvoTo.mMap;

import org.json.JSONObject;

public interface ICallbackReceiver {
	public void onCallback (int type, JSONObject json);
}
