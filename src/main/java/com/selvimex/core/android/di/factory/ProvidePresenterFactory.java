/*
 * Supplies DeleteTipDelegate: get resolves the executor, scheduler provider and DraftTipRepository
 * Providers, then calls PropositionModule.providePresenter with them. The static provideInstance
 * and proxyProvidePresenter expose the two stages separately, for callers that hold Providers or
 * plain values. Each get produces a new delegate.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.draft.presenter.DeleteTipDelegate;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePresenterFactory implements Factory<DeleteTipDelegate> {
  private final PropositionModule module;

  private final Provider<TaskExecutor> executorProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  /**
   * Supplies the DraftTipRepository that the module method receives as its third argument.
   */
  private final Provider<DraftTipRepository> repositoryProvider;

  /**
   * Only stores references; no Provider is called until get.
   */
  public ProvidePresenterFactory(PropositionModule module, Provider<TaskExecutor> executorProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<DraftTipRepository> repositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteTipDelegate get() {
    return provideInstance(module, executorProvider, schedulersProvider, repositoryProvider);
  }

  public static DeleteTipDelegate provideInstance(PropositionModule module,
      Provider<TaskExecutor> executorProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<DraftTipRepository> repositoryProvider) {
    // Each Provider is asked once per call, in the order executor, schedulers, repository.
    return proxyProvidePresenter(module, executorProvider.get(), schedulersProvider.get(), repositoryProvider.get());
  }

  public static ProvidePresenterFactory create(PropositionModule module,
      Provider<TaskExecutor> executorProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<DraftTipRepository> repositoryProvider) {
    return new ProvidePresenterFactory(module, executorProvider, schedulersProvider, repositoryProvider);
  }

  public static DeleteTipDelegate proxyProvidePresenter(PropositionModule instance,
      TaskExecutor executor, SchedulerProvider schedulers, DraftTipRepository repository) {
    // A null from providePresenter throws NullPointerException with the quoted message rather than
    // being injected.
    return Preconditions.checkNotNull(instance.providePresenter(executor, schedulers, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
