/*
 * Supplies a TipsImageCropper that PropositionModule builds from a TipsImageUploader and a
 * PropositionImageCache. get() passes the module and both providers to the static proxy, which
 * resolves the uploader provider and then the cache provider and calls provideTipsPresenter; that
 * calls the module's provideTipsService and rejects null. The two provider types match what
 * TipsManagerFactory and TipRepositoryFactory implement, so those factories can be plugged in
 * here.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.tips.TipsImageCropper;
import com.selvimex.core.android.tips.TipsImageUploader;
import com.selvimex.core.android.proposition.support.PropositionImageCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TipsPresenterFactory implements Factory<TipsImageCropper> {
    private final PropositionModule module;

    /**
     * Yields the TipsImageUploader passed first to the module.
     */
    private final Provider<TipsImageUploader> tipsProvider;

    /**
     * Yields the PropositionImageCache passed second to the module.
     */
    private final Provider<PropositionImageCache> tipRepositoryProvider;

    public TipsPresenterFactory(PropositionModule module, Provider<TipsImageUploader> tipsProvider,
            Provider<PropositionImageCache> tipRepositoryProvider) {
        this.module = module;
        this.tipsProvider = tipsProvider;
        this.tipRepositoryProvider = tipRepositoryProvider;
    }

    public static TipsPresenterFactory create(PropositionModule module,
            Provider<TipsImageUploader> tipsProvider,
            Provider<PropositionImageCache> tipRepositoryProvider) {
        return new TipsPresenterFactory(module, tipsProvider, tipRepositoryProvider);
    }

    /**
     * Proxies {@link PropositionModule#provideTipsService(TipsImageUploader, PropositionImageCache)}
     */
    public static TipsImageCropper proxyProvideTipsPresenter(PropositionModule instance,
            Provider<TipsImageUploader> tipsProvider,
            Provider<PropositionImageCache> tipRepositoryProvider) {
        return provideTipsPresenter(instance, tipsProvider.get(), tipRepositoryProvider.get());
    }

    @Override
    public TipsImageCropper get() {
        return proxyProvideTipsPresenter(module, tipsProvider, tipRepositoryProvider);
    }

    public static TipsImageCropper provideTipsPresenter(PropositionModule instance,
            TipsImageUploader tipsProvider, PropositionImageCache tipRepositoryProvider) {
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance
                        .provideTipsService(tipsProvider, tipRepositoryProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
