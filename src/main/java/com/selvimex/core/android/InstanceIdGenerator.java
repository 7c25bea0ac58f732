/*
 * Supplies a device id by delegating to UniqueUserIdManager.
 */
package com.selvimex.core.android;

import com.selvimex.core.android.banner.UniqueUserIdManager;

public class InstanceIdGenerator implements InstanceIdProvider {

    /**
     * Built from the static app context when the object is created, so the object must be created
     * after CoreApplication.onCreate has set that context.
     */
    private UniqueUserIdManager source =
            new UniqueUserIdManager(CoreApplication.getAppContext());

    @Override
    public String getDeviceId() {

        return source.getUserId();
    }

}
