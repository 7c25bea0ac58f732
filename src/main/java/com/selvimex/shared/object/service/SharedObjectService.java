/*
 * Lets a bound service share itself with clients in the same process. onBind returns a LocalBinder
 * that gives the service instance to ServiceBinder, which then registers a Runnable listener. A
 * subclass calls notifyObjectReady or notifyChanged, and each call marks the object as ready and
 * runs every listener on the caller's thread.
 */
package com.selvimex.shared.object.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A bound service that shares itself (the object T) with the clients of this process
 * (ServiceBinder). Clients run their tasks once connected, and again each time the service says
 * that its object is ready or has changed.
 */
public abstract class SharedObjectService<T> extends Service {
    /**
     * One binder for the service's lifetime, returned for every intent.
     */
    private final IBinder binder = new LocalBinder();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean objectReady;

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only ServiceBinder in this package can get at the service through
         * the binder.
         */
        SharedObjectService<T> getSharedObjectService() {
            return SharedObjectService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected void notifyObjectReady() {
        notifyChanged();
    }

    protected void notifyChanged() {
        // The first notice tells that the object is ready.
        objectReady = true;
        // Iterates over a copy, so a listener that removes itself while running does not break the
        // loop. The ready flag is set before the listeners run, so any isConnected check they make
        // already passes.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    /**
     * Never set back to false, so once the service has notified, every later connection counts as
     * ready.
     */
    boolean isObjectReady() {
        return objectReady;
    }

    void addListener(Runnable listener) {
        // Duplicates are not filtered, so the same Runnable added twice runs twice for each
        // notice.
        listeners.add(listener);
    }

    void removeListener(Runnable listener) {
        listeners.remove(listener);
    }
}
