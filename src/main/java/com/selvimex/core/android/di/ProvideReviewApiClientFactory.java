/*
 * Hands out ReviewApiClient: get, provideProxy and provideInstance pass straight through to
 * CoreModule.provideReviewApiClient, and only provideInstance adds a null check. The module builds
 * a new client per call, so every get gives a new one.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.api.ReviewApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for ReviewApiClient, built by CoreModule.
 */
public final class ProvideReviewApiClientFactory implements Factory<ReviewApiClient> {
  private final CoreModule module;

  public ProvideReviewApiClientFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ReviewApiClient get() {
    return provideProxy(module);
  }

  public static ProvideReviewApiClientFactory create(CoreModule module) {
    return new ProvideReviewApiClientFactory(module);
  }

  public static ReviewApiClient provideProxy(CoreModule instance) {
    return provideInstance(instance);
  }

  /**
   * A null result throws a NullPointerException with this message instead of being returned.
   */
  public static ReviewApiClient provideInstance(CoreModule instance) {
    // createSessionState must not return null.
    return Preconditions.checkNotNull(instance.provideReviewApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
