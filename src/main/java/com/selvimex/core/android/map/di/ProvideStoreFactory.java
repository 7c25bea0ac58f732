/*
 * Supplies TipRepository the way ProvideRepositoryFactory supplies EventRepository: three stored
 * providers are read on each get and their values are handed to MapModule.provideStore. Nothing is
 * cached, so each get both queries the providers again and asks the module for a new repository.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.cache.TipRepository;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideStoreFactory implements Factory<TipRepository> {
  private final MapModule module;

  private final Provider<PropositionDelegate> transformerProvider;

  private final Provider<AddPropositionDelegate> configProvider;

  private final Provider<TokenManager> loginProvider;

  /**
   * Keeps providers rather than values, so dependencies are not created until the first get.
   */
  public ProvideStoreFactory(MapModule module,
      Provider<PropositionDelegate> transformerProvider,
      Provider<AddPropositionDelegate> configProvider,
      Provider<TokenManager> loginProvider) {
    this.module = module;
    this.transformerProvider = transformerProvider;
    this.configProvider = configProvider;
    this.loginProvider = loginProvider;
  }

  @Override
  public TipRepository get() {
    return resolve(module, transformerProvider, configProvider, loginProvider);
  }

  public static ProvideStoreFactory create(MapModule module,
      Provider<PropositionDelegate> transformerProvider,
      Provider<AddPropositionDelegate> configProvider,
      Provider<TokenManager> loginProvider) {
    return new ProvideStoreFactory(module, transformerProvider, configProvider, loginProvider);
  }

  public static TipRepository resolve(MapModule instance,
      Provider<PropositionDelegate> transformer, Provider<AddPropositionDelegate> config,
      Provider<TokenManager> login) {
    // Provider values are taken left to right, transformer then config then login, and a provider
    // that throws stops the call before provideStore runs.
    return proxyProvideStore(instance, transformer.get(), config.get(), login.get());
  }

  public static TipRepository proxyProvideStore(MapModule instance,
      PropositionDelegate transformer, AddPropositionDelegate config, TokenManager login) {
    // A null TipRepository throws a NullPointerException here, before it can reach the presenters
    // or sources that depend on it.
    return Preconditions.checkNotNull(instance.provideStore(transformer, config, login), "Cannot return null from a non-@Nullable @Provides method");
  }
}
