/*
 * Builds AdsFlags from CoreModule using a RemoteConfig taken from the injected provider. A request
 * flows from get through provideInstance, which resolves the RemoteConfig, into provideChecked,
 * which calls provideAdsFlags and checks the result for null.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.config.RemoteConfig;
import com.selvimex.core.android.generic.AdsFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideGenericFactory implements Factory<AdsFlags> {
  private final CoreModule module;

  /**
   * Resolved anew on each get call rather than at construction.
   */
  private final Provider<RemoteConfig> remoteConfigProvider;

  public ProvideGenericFactory(CoreModule module, Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public AdsFlags get() {
    return provideInstance(module, remoteConfigProvider);
  }

  public static ProvideGenericFactory create(CoreModule module,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new ProvideGenericFactory(module, remoteConfigProvider);
  }

  public static AdsFlags provideInstance(CoreModule module,
      Provider<RemoteConfig> remoteConfigProvider) {
    return provideChecked(module, remoteConfigProvider.get());
  }

  /**
   * If provideAdsFlags returns null, NullPointerException is thrown with the message below instead
   * of returning it.
   */
  public static AdsFlags provideChecked(CoreModule module, RemoteConfig remoteConfig) {
    return Preconditions.checkNotNull(module.provideAdsFlags(remoteConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
