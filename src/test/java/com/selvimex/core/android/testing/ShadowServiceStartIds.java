/*
 * Gives each service its own start-id counter, which nextStartId advances when a start is sent.
 * stopSelf and stopSelfResult then stop the service only for the latest id or a negative one.
 */
package com.selvimex.core.android.testing;

import android.app.IntentService;
import android.app.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

/**
 * The host's difference, not the app's: a device gives each start of a service the next start id, and a service
 * that stops itself with the id of an earlier start keeps running (stopSelfResult answers false). Robolectric
 * stops it on any id. The start's host takes each start's id here when the start is sent (AppStartTest's config).
 */
@Implements(Service.class)
public class ShadowServiceStartIds extends ShadowService {

    /**
     * Zero until the first start, so the first nextStartId returns 1.
     */
    private int lastStartId;

    /** The id of a start that was just sent to this service. */
    public int nextStartId() {
        return ++lastStartId;
    }

    @Implementation
    @Override
    protected void stopSelf(int startId) {
        // Negative ids, as the no-argument stopSelf passes, always stop. After starts 1 and 2, for
        // example, stopSelf(1) is ignored and stopSelf(2) stops the service.
        if (startId < 0 || startId == lastStartId) {
            super.stopSelf(startId);
        }
    }

    @Implementation
    @Override
    protected boolean stopSelfResult(int startId) {
        // A stale id answers false without reaching the real stopSelfResult.
        return (startId < 0 || startId == lastStartId) && super.stopSelfResult(startId);
    }

    /** The same for an IntentService, which stops itself with the id of each start that it has handled. */
    @Implements(IntentService.class)
    public static class Intents extends ShadowServiceStartIds {
    }
}
