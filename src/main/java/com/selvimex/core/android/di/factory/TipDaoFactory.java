/*
 * Builds a DraftTipRepository by asking a PropositionModule to provide one from a Realm
 * ConfigSupplier. get() passes the stored module and provider to the static proxy, which resolves
 * the provider and hands the value to provideTipDao, where a null result is rejected. Nothing is
 * cached here, so each get() call invokes the module method again.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.realm.Realm;
import javax.inject.Provider;

public final class TipDaoFactory implements Factory<DraftTipRepository> {
    private final PropositionModule module;

    private final Provider<ConfigSupplier<Realm>> realmProvider;

    public TipDaoFactory(PropositionModule module,
            Provider<ConfigSupplier<Realm>> realmProvider) {
        this.module = module;
        this.realmProvider = realmProvider;
    }

    public static TipDaoFactory create(PropositionModule module,
            Provider<ConfigSupplier<Realm>> realmProvider) {
        return new TipDaoFactory(module, realmProvider);
    }

    /**
     * Proxies {@link PropositionModule#provideTipMapper(ConfigSupplier)}
     */
    public static DraftTipRepository proxyProvideTipDao(PropositionModule instance,
            Provider<ConfigSupplier<Realm>> realmProvider) {
        // The provider is resolved once on each call, just before the module is asked for the
        // repository.
        return provideTipDao(instance, realmProvider.get());
    }

    @Override
    public DraftTipRepository get() {
        return proxyProvideTipDao(module, realmProvider);
    }

    public static DraftTipRepository provideTipDao(PropositionModule instance,
            ConfigSupplier<Realm> realmProvider) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, so callers never receive null.
        return Preconditions.checkNotNull(instance.provideTipMapper(realmProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
