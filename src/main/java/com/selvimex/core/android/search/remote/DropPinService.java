/*
 * Serves drop-pin requests through a DropPinApi kept in a static holder that every instance
 * shares. Each request passes the lock and the current holder to
 * VersionedRestLoader.getFreshHolder, stores the holder it returns, and calls the API inside it.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.generic.VersionedHolder;
import com.selvimex.core.android.generic.VersionedRestLoader;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Observable;

public class DropPinService {

    private static VersionedHolder<DropPinApi> cachedApi;
    /**
     * The same lock is handed to getFreshHolder, so the loader and this class coordinate on one
     * instance.
     */
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private static DropPinApi getApi() {
        DropPinApi result;
        lock.readLock().lock();
        try {
            cachedApi = VersionedRestLoader.getFreshHolder(lock, cachedApi, DropPinApi.class);
            result = cachedApi.getValue();
        } finally {
            lock.readLock().unlock();
        }

        return result;
    }

    public Observable<DropPinResponse> fetchDropPin(double xCoord, double yCoord) {
        return getApi().fetchDropPin(xCoord, yCoord);
    }
}
