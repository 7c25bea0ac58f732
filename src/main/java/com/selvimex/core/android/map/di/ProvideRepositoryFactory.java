/*
 * Supplies EventRepository by reading its three inputs from providers at get time and passing them
 * to MapModule.provideRepository. The providers are stored without being called, so nothing is
 * built when the factory is created. Each get pulls fresh values in the order transformer, config,
 * login, and a null result from the module throws a NullPointerException.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<EventRepository> {
  private final MapModule module;

  private final Provider<PropositionDelegate> transformerProvider;

  private final Provider<AddPropositionDelegate> configProvider;

  private final Provider<TokenManager> loginProvider;

  /**
   * Stores the providers without calling them, so creating the factory is cheap and does not force
   * its dependencies to be built early.
   */
  public ProvideRepositoryFactory(MapModule module,
      Provider<PropositionDelegate> transformerProvider,
      Provider<AddPropositionDelegate> configProvider,
      Provider<TokenManager> loginProvider) {
    this.module = module;
    this.transformerProvider = transformerProvider;
    this.configProvider = configProvider;
    this.loginProvider = loginProvider;
  }

  @Override
  public EventRepository get() {
    return resolve(module, transformerProvider, configProvider, loginProvider);
  }

  public static ProvideRepositoryFactory create(MapModule module,
      Provider<PropositionDelegate> transformerProvider,
      Provider<AddPropositionDelegate> configProvider,
      Provider<TokenManager> loginProvider) {
    return new ProvideRepositoryFactory(module, transformerProvider, configProvider, loginProvider);
  }

  public static EventRepository resolve(MapModule instance,
      Provider<PropositionDelegate> transformer, Provider<AddPropositionDelegate> config,
      Provider<TokenManager> login) {
    // Each provider is asked exactly once per call, left to right, before the module method runs.
    // If any provider throws, the module is never called.
    return proxyProvideRepository(instance, transformer.get(), config.get(), login.get());
  }

  public static EventRepository proxyProvideRepository(MapModule instance,
      PropositionDelegate transformer, AddPropositionDelegate config, TokenManager login) {
    return Preconditions.checkNotNull(instance.provideRepository(transformer, config, login), "Cannot return null from a non-@Nullable @Provides method");
  }
}
