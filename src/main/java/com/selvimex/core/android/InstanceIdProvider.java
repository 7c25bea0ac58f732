/*
 * A contract for any source that can return a device id string.
 */
package com.selvimex.core.android;

public interface InstanceIdProvider {

    String getDeviceId();
}
