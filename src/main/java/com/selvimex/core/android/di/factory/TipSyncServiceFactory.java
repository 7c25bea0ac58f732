/*
 * Supplies a MyTipRepository that PropositionModule builds from a GetSinglePropositionDelegate, a
 * Realm ConfigSupplier and an AddPropositionDelegate. get() hands the module and the three
 * providers to the static proxy, which resolves each provider once, in that order, and passes the
 * values to provideTipSyncService. That method calls the module's provideTipListInteractor and
 * throws if it returns null. Providers are stored unresolved at construction, so nothing is
 * fetched until get() or the proxy is called.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import com.selvimex.core.android.proposition.remote.GetSinglePropositionDelegate;
import com.selvimex.core.android.mytip.repository.MyTipRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.realm.Realm;
import javax.inject.Provider;

public final class TipSyncServiceFactory implements Factory<MyTipRepository> {
    private final PropositionModule module;

    /**
     * Yields the GetSinglePropositionDelegate passed as the module's first argument.
     */
    private final Provider<GetSinglePropositionDelegate> tipCacheProvider;

    /**
     * Yields the Realm ConfigSupplier passed as the module's second argument.
     */
    private final Provider<ConfigSupplier<Realm>> realmProvider;

    /**
     * Yields the AddPropositionDelegate passed as the module's third argument.
     */
    private final Provider<AddPropositionDelegate> tipEntityMapperProvider;

    public TipSyncServiceFactory(PropositionModule module,
            Provider<GetSinglePropositionDelegate> tipCacheProvider,
            Provider<ConfigSupplier<Realm>> realmProvider,
            Provider<AddPropositionDelegate> tipEntityMapperProvider) {
        this.module = module;
        this.tipCacheProvider = tipCacheProvider;
        this.realmProvider = realmProvider;
        this.tipEntityMapperProvider = tipEntityMapperProvider;
    }

    public static TipSyncServiceFactory create(PropositionModule module,
            Provider<GetSinglePropositionDelegate> tipCacheProvider,
            Provider<ConfigSupplier<Realm>> realmProvider,
            Provider<AddPropositionDelegate> tipEntityMapperProvider) {
        return new TipSyncServiceFactory(module, tipCacheProvider, realmProvider,
                tipEntityMapperProvider);
    }

    /**
     * Proxies
     * {@link PropositionModule#provideTipListInteractor(GetSinglePropositionDelegate, ConfigSupplier, AddPropositionDelegate)}
     */
    public static MyTipRepository proxyProvideTipSyncService(PropositionModule instance,
            Provider<GetSinglePropositionDelegate> tipCacheProvider,
            Provider<ConfigSupplier<Realm>> realmProvider,
            Provider<AddPropositionDelegate> tipEntityMapperProvider) {
        // Argument order follows provideTipListInteractor: single-proposition delegate, Realm
        // supplier, add delegate; the three types differ, so a swap would not compile.
        return provideTipSyncService(instance, tipCacheProvider.get(),
                realmProvider.get(),
                tipEntityMapperProvider.get());
    }

    @Override
    public MyTipRepository get() {
        return proxyProvideTipSyncService(module, tipCacheProvider, realmProvider,
                tipEntityMapperProvider);
    }

    public static MyTipRepository provideTipSyncService(PropositionModule instance,
            GetSinglePropositionDelegate tipCacheProvider, ConfigSupplier<Realm> realmProvider,
            AddPropositionDelegate tipEntityMapperProvider) {
        // A null from the module throws a NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance
                        .provideTipListInteractor(tipCacheProvider, realmProvider,
                                tipEntityMapperProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
