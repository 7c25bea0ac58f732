/*
 * Android service that creates one CommunicationManager backed by a database response cache and
 * shares it through getManager. In onCreate, injection must run before the manager is built,
 * because it sets connectionSettings, which the manager constructor receives. notifyObjectReady
 * comes last, once the manager exists. onDestroy shuts the manager down before closing the cache
 * it uses.
 */
package com.selvimex.core.android.network.service;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.debug.PopupNotifier;
import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.CommunicationManagerImplementation;
import com.selvimex.core.android.network.cache.ResponseCache;
import com.selvimex.core.android.network.cache.database.DatabaseResponseCache;
import com.selvimex.core.android.network.io.httpclient.HttpClientTransport;
import com.selvimex.core.android.util.MainThreadExecutor;
import com.selvimex.shared.object.service.SharedObjectService;

public class CommunicationManagerService extends SharedObjectService<CommunicationManagerService> {
    private CommunicationManager manager;
    private ResponseCache cache;

    /**
     * Package-private so the members injector in this package can assign it; it stays null until
     * injection in onCreate.
     */
    PopupNotifier connectionSettings;

    public CommunicationManager getManager() {
        return manager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CoreApplication.getComponent().inject(this); // injects this service's dependencies

        cache = new DatabaseResponseCache(this);
        manager = new CommunicationManagerImplementation(new MainThreadExecutor(), new HttpClientTransport(this), cache, connectionSettings);

        notifyObjectReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        manager.shutdown();
        cache.close();
    }

}
