/*
 * Fetches info pages through one InfopageApi proxy shared by all instances. getApi asks
 * VersionedRestLoader for a current holder while holding the read side of a shared lock, then
 * passes the caller's callback straight to the proxy.
 */
package com.selvimex.core.android.infopage2;

import com.selvimex.core.android.generic.VersionedHolder;
import com.selvimex.core.android.generic.VersionedRestLoader;
import com.selvimex.core.android.searchapi.infopage.InfopageResponse;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import retrofit.Callback;

public class InfopageRepository {

    private static VersionedHolder<InfopageApi> cachedApi;
    private static final ReentrantReadWriteLock apiLock = new ReentrantReadWriteLock();

    private static InfopageApi getApi() {
        apiLock.readLock().lock();
        try {
            // cachedApi is null on the first call. Whatever holder getFreshHolder returns replaces
            // the static field, and the lock is passed in so that method can manage the
            // replacement.
            cachedApi = VersionedRestLoader.getFreshHolder(apiLock, cachedApi, InfopageApi.class);
            return cachedApi.getValue();
        } finally {
            apiLock.readLock().unlock();
        }
    }

    public void fetchInfopage(String selvimexId, String country, Callback<InfopageResponse> result) {
        getApi().fetchInfopage(selvimexId, country, result);
    }
}
