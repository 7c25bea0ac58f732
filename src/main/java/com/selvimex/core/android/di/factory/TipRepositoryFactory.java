/*
 * Supplies a PropositionImageCache by calling the PropositionModule's no-argument
 * provideTipLocalStore method. get() routes through the static proxy to provideTipRepository,
 * which rejects a null result; the module is the only state held.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.proposition.support.PropositionImageCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TipRepositoryFactory implements Factory<PropositionImageCache> {
    private final PropositionModule module;

    public TipRepositoryFactory(PropositionModule module) {
        this.module = module;
    }

    public static TipRepositoryFactory create(PropositionModule module) {
        return new TipRepositoryFactory(module);
    }

    /**
     * Proxies {@link PropositionModule#provideTipLocalStore()}
     */
    public static PropositionImageCache proxyProvideTipRepository(PropositionModule instance) {
        return provideTipRepository(instance);
    }

    @Override
    public PropositionImageCache get() {
        return proxyProvideTipRepository(module);
    }

    public static PropositionImageCache provideTipRepository(PropositionModule instance) {
        // If the module returns null, checkNotNull throws a NullPointerException with this message
        // instead of passing null on.
        return Preconditions.checkNotNull(instance.provideTipLocalStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
