/*
 * Supplies FetchMyTipsUseCase by resolving six dependencies from their Providers and passing them
 * to PropositionModule.provideListPresenter. The instance path runs get, provideInstance,
 * proxyProvideListPresenter, and create is the static constructor. The two static methods let a
 * caller skip the factory object when it already holds the Providers or the resolved values.
 * Nothing is cached here, so each get yields a new use case.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;
import com.selvimex.core.android.mytip.repository.MyTipRepository;
import com.selvimex.core.android.proposition.tips.FetchMyTipsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class ProvideListPresenterFactory implements Factory<FetchMyTipsUseCase> {
  /**
   * The module whose provideListPresenter builds the result, held for the factory's lifetime.
   */
  private final PropositionModule module;

  /**
   * Each Provider field is resolved lazily, only when get runs and not when the factory is built.
   */
  private final Provider<TaskExecutor> executorProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<MyTipRepository> myTipRepositoryProvider;

  private final Provider<DraftTipRepository> draftTipRepositoryProvider;

  private final Provider<ConfigSupplier<Realm>> configSupplierProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * Stores the providers without calling them, so building this factory does no work on the
   * dependency graph.
   */
  public ProvideListPresenterFactory(PropositionModule module,
      Provider<TaskExecutor> executorProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<MyTipRepository> myTipRepositoryProvider,
      Provider<DraftTipRepository> draftTipRepositoryProvider,
      Provider<ConfigSupplier<Realm>> configSupplierProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.schedulersProvider = schedulersProvider;
    this.myTipRepositoryProvider = myTipRepositoryProvider;
    this.draftTipRepositoryProvider = draftTipRepositoryProvider;
    this.configSupplierProvider = configSupplierProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public FetchMyTipsUseCase get() {
    return provideInstance(module, executorProvider, schedulersProvider, myTipRepositoryProvider, draftTipRepositoryProvider, configSupplierProvider, tokenManagerProvider);
  }

  public static FetchMyTipsUseCase provideInstance(PropositionModule module,
      Provider<TaskExecutor> executorProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<MyTipRepository> myTipRepositoryProvider,
      Provider<DraftTipRepository> draftTipRepositoryProvider,
      Provider<ConfigSupplier<Realm>> configSupplierProvider,
      Provider<TokenManager> tokenManagerProvider) {
    // Calls each Provider's get exactly once per call, left to right in parameter order; whether
    // that returns a shared or a new object is up to each Provider.
    return proxyProvideListPresenter(module, executorProvider.get(), schedulersProvider.get(), myTipRepositoryProvider.get(), draftTipRepositoryProvider.get(), configSupplierProvider.get(), tokenManagerProvider.get());
  }

  public static ProvideListPresenterFactory create(PropositionModule module,
      Provider<TaskExecutor> executorProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<MyTipRepository> myTipRepositoryProvider,
      Provider<DraftTipRepository> draftTipRepositoryProvider,
      Provider<ConfigSupplier<Realm>> configSupplierProvider,
      Provider<TokenManager> tokenManagerProvider) {
    // Equivalent to the constructor, taking the same arguments in the same order.
    return new ProvideListPresenterFactory(module, executorProvider, schedulersProvider, myTipRepositoryProvider, draftTipRepositoryProvider, configSupplierProvider, tokenManagerProvider);
  }

  public static FetchMyTipsUseCase proxyProvideListPresenter(PropositionModule instance,
      TaskExecutor executor, SchedulerProvider schedulers,
      MyTipRepository myTipRepository,
      DraftTipRepository draftTipRepository,
      ConfigSupplier<Realm> configSupplier,
      TokenManager tokenManager) {
    // A null from the module method throws NullPointerException with this message, so a
    // FetchMyTipsUseCase returned from here is never null.
    return Preconditions.checkNotNull(instance.provideListPresenter(executor, schedulers, myTipRepository, draftTipRepository, configSupplier, tokenManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
