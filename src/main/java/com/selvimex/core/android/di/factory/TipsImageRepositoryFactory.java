/*
 * Supplies a TipsImageRepository from the PropositionModule's no-argument
 * provideTipsImageRepository method. get() calls the static proxy, which calls
 * provideTipsImageRepository, where a null result is rejected; each call asks the module again
 * rather than reusing an earlier instance.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.tips.TipsImageRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TipsImageRepositoryFactory implements Factory<TipsImageRepository> {
    private final PropositionModule module;

    public TipsImageRepositoryFactory(PropositionModule module) {
        this.module = module;
    }

    public static TipsImageRepositoryFactory create(PropositionModule module) {
        return new TipsImageRepositoryFactory(module);
    }

    /**
     * Proxies {@link PropositionModule#provideTipsImageRepository()}
     */
    public static TipsImageRepository proxyProvideTipsImageRepository(PropositionModule instance) {
        return provideTipsImageRepository(instance);
    }

    @Override
    public TipsImageRepository get() {
        return proxyProvideTipsImageRepository(module);
    }

    public static TipsImageRepository provideTipsImageRepository(PropositionModule instance) {
        // Throws a NullPointerException with the message below when the module returns null.
        return Preconditions.checkNotNull(instance.provideTipsImageRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
