/*
 * Builds the ABTestManager from CoreModule, passing it a RemoteConfig drawn from the injected
 * provider. The path is get to provideInstance, which resolves the RemoteConfig, then to
 * provideChecked, which calls the module and null-checks its result.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.abtest.ABTestManager;
import com.selvimex.core.android.config.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideCoreFactory implements Factory<ABTestManager> {
  private final CoreModule module;

  /**
   * Queried once per get call; the factory does not hold on to the RemoteConfig it receives.
   */
  private final Provider<RemoteConfig> remoteConfigProvider;

  public ProvideCoreFactory(CoreModule module, Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public ABTestManager get() {
    return provideInstance(module, remoteConfigProvider);
  }

  public static ProvideCoreFactory create(CoreModule module,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new ProvideCoreFactory(module, remoteConfigProvider);
  }

  public static ABTestManager provideInstance(CoreModule module,
      Provider<RemoteConfig> remoteConfigProvider) {
    return provideChecked(module, remoteConfigProvider.get());
  }

  /**
   * Static entry point usable with an already resolved RemoteConfig; a null result throws
   * NullPointerException.
   */
  public static ABTestManager provideChecked(CoreModule module, RemoteConfig remoteConfig) {
    return Preconditions.checkNotNull(module.provideABTestManager(remoteConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
