/*
 * Receives the composite id each time myVR.renderCallback is invoked.
 */
package com.pelvoTo.mMap.jni;

public interface IRenderReceiver {
    void onRender(int id);
}
