package com.selvimex.core.android.di;

import com.selvimex.core.android.api.ReviewApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for ReviewApiClient, built by AppModule2.
 */
public final class ProvideSettingsFactory implements Factory<ReviewApiClient> {
  private final AppModule2 module;

  public ProvideSettingsFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public ReviewApiClient get() {
    return provideProxy(module);
  }

  public static ProvideSettingsFactory create(AppModule2 module) {
    return new ProvideSettingsFactory(module);
  }

  public static ReviewApiClient provideProxy(AppModule2 instance) {
    return provideInstance(instance);
  }

  public static ReviewApiClient provideInstance(AppModule2 instance) {
    // createSessionState must not return null.
    return Preconditions.checkNotNull(instance.createSessionState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
