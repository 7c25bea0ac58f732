/*
 * Supplies PropositionSettings from CoreModule.providePropositionSettings, taking a RemoteConfig
 * from its provider on every call. When that provider is a ProvideDataSourceFactory, each get here
 * also triggers a fresh provideRemoteConfig call in the module, since neither factory caches.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.config.RemoteConfig;
import com.selvimex.core.android.feature.settings.PropositionSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideServiceFactory implements Factory<PropositionSettings> {
  private final CoreModule module;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public ProvideServiceFactory(CoreModule module,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public PropositionSettings get() {
    return provideProxy(module, remoteConfigProvider);
  }

  public static ProvideServiceFactory create(CoreModule module,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new ProvideServiceFactory(module, remoteConfigProvider);
  }

  public static PropositionSettings provideProxy(CoreModule instance,
      Provider<RemoteConfig> remoteConfigProvider) {
    // The RemoteConfig is resolved before the module runs; an exception from the provider ends the
    // call there.
    return provideInstance(instance, remoteConfigProvider.get());
  }

  public static PropositionSettings provideInstance(CoreModule instance,
      RemoteConfig remoteConfig) {
    // A null settings object from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePropositionSettings(remoteConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
