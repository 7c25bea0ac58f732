/*
 * Supplies a DraftTipDelegate that PropositionModule builds from a TaskExecutor, a
 * SchedulerProvider and a DraftTipRepository. get() passes the module and the three stored
 * providers to the static proxy, which resolves them in that order and hands the values to
 * provideTipStorage. That method delegates to the module's provideEditPresenter and throws if the
 * result is null. Each get() asks every provider and the module again, so any reuse of instances
 * depends on the providers passed in.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.draft.presenter.DraftTipDelegate;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TipStorageFactory implements Factory<DraftTipDelegate> {
    private final PropositionModule module;

    /**
     * Supplies the TaskExecutor passed first to the module.
     */
    private final Provider<TaskExecutor> tipNetworkClientProvider;

    /**
     * Supplies the SchedulerProvider passed second to the module.
     */
    private final Provider<SchedulerProvider> tipSettingsProvider;

    /**
     * Supplies the DraftTipRepository passed third to the module.
     */
    private final Provider<DraftTipRepository> tipDaoProvider;

    /**
     * Only stores the providers; none is resolved until get() or the proxy runs.
     */
    public TipStorageFactory(PropositionModule module,
            Provider<TaskExecutor> tipNetworkClientProvider,
            Provider<SchedulerProvider> tipSettingsProvider,
            Provider<DraftTipRepository> tipDaoProvider) {
        this.module = module;
        this.tipNetworkClientProvider = tipNetworkClientProvider;
        this.tipSettingsProvider = tipSettingsProvider;
        this.tipDaoProvider = tipDaoProvider;
    }

    public static TipStorageFactory create(PropositionModule module,
            Provider<TaskExecutor> tipNetworkClientProvider,
            Provider<SchedulerProvider> tipSettingsProvider,
            Provider<DraftTipRepository> tipDaoProvider) {
        return new TipStorageFactory(module, tipNetworkClientProvider, tipSettingsProvider,
                tipDaoProvider);
    }

    /**
     * Proxies
     * {@link PropositionModule#provideEditPresenter(TaskExecutor, SchedulerProvider, DraftTipRepository)}
     */
    public static DraftTipDelegate proxyProvideTipStorage(PropositionModule instance,
            Provider<TaskExecutor> tipNetworkClientProvider,
            Provider<SchedulerProvider> tipSettingsProvider,
            Provider<DraftTipRepository> tipDaoProvider) {
        // Each provider is resolved exactly once per call, left to right: executor, scheduler
        // provider, then repository.
        return provideTipStorage(instance, tipNetworkClientProvider.get(),
                tipSettingsProvider.get(), tipDaoProvider.get());
    }

    @Override
    public DraftTipDelegate get() {
        return proxyProvideTipStorage(module, tipNetworkClientProvider, tipSettingsProvider,
                tipDaoProvider);
    }

    public static DraftTipDelegate provideTipStorage(PropositionModule instance,
            TaskExecutor tipNetworkClientProvider, SchedulerProvider tipSettingsProvider,
            DraftTipRepository tipDaoProvider) {
        // A null from the module becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance
                        .provideEditPresenter(tipNetworkClientProvider, tipSettingsProvider,
                                tipDaoProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
