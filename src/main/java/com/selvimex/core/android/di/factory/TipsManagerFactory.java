/*
 * Supplies a TipsImageUploader that PropositionModule builds from a TaskExecutor, a
 * SchedulerProvider and a TipsImageRepository. get() passes the module and its three providers to
 * the static proxy, which resolves them in that order and hands the values to provideTipsManager;
 * that calls the module's provideTipsRepository and rejects a null result. The third provider has
 * the type TipsImageRepositoryFactory implements, so that factory can feed this one.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.tips.TipsImageRepository;
import com.selvimex.core.android.tips.TipsImageUploader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TipsManagerFactory implements Factory<TipsImageUploader> {
    private final PropositionModule module;

    /**
     * Supplies the TaskExecutor given to the module first.
     */
    private final Provider<TaskExecutor> tipNetworkClientProvider;

    /**
     * Supplies the SchedulerProvider given to the module second.
     */
    private final Provider<SchedulerProvider> tipSettingsProvider;

    /**
     * Supplies the TipsImageRepository given to the module third.
     */
    private final Provider<TipsImageRepository> tipsImageRepositoryProvider;

    /**
     * Only stores the providers; none is resolved until get() or the proxy runs.
     */
    public TipsManagerFactory(PropositionModule module,
            Provider<TaskExecutor> tipNetworkClientProvider,
            Provider<SchedulerProvider> tipSettingsProvider,
            Provider<TipsImageRepository> tipsImageRepositoryProvider) {
        this.module = module;
        this.tipNetworkClientProvider = tipNetworkClientProvider;
        this.tipSettingsProvider = tipSettingsProvider;
        this.tipsImageRepositoryProvider = tipsImageRepositoryProvider;
    }

    public static TipsManagerFactory create(PropositionModule module,
            Provider<TaskExecutor> tipNetworkClientProvider,
            Provider<SchedulerProvider> tipSettingsProvider,
            Provider<TipsImageRepository> tipsImageRepositoryProvider) {
        return new TipsManagerFactory(module, tipNetworkClientProvider, tipSettingsProvider,
                tipsImageRepositoryProvider);
    }

    /**
     * Proxies
     * {@link PropositionModule#provideTipsRepository(TaskExecutor, SchedulerProvider, TipsImageRepository)}
     */
    public static TipsImageUploader proxyProvideTipsManager(PropositionModule instance,
            Provider<TaskExecutor> tipNetworkClientProvider,
            Provider<SchedulerProvider> tipSettingsProvider,
            Provider<TipsImageRepository> tipsImageRepositoryProvider) {
        // Resolves each provider once per call, left to right, so a provider that creates new
        // objects yields a new set of dependencies for each uploader built.
        return provideTipsManager(instance, tipNetworkClientProvider.get(),
                tipSettingsProvider.get(),
                tipsImageRepositoryProvider.get());
    }

    @Override
    public TipsImageUploader get() {
        return proxyProvideTipsManager(module, tipNetworkClientProvider, tipSettingsProvider,
                tipsImageRepositoryProvider);
    }

    public static TipsImageUploader provideTipsManager(PropositionModule instance,
            TaskExecutor tipNetworkClientProvider, SchedulerProvider tipSettingsProvider,
            TipsImageRepository tipsImageRepositoryProvider) {
        // A null result becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance
                        .provideTipsRepository(tipNetworkClientProvider, tipSettingsProvider,
                                tipsImageRepositoryProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
