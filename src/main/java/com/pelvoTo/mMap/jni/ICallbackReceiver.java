/*
 * Receives an integer id and the JSON object that myVR.callBack parses.
 */
package com.pelvoTo.mMap.jni;

import org.json.JSONObject;

public interface ICallbackReceiver {
    void onCallback(int id, JSONObject object);
}
