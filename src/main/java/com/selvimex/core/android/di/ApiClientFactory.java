/*
 * Dagger factory for the SchedulerProvider made by CoreModule.provideSchedulerProvider. get goes
 * through provideApiClient to checkedProvideApiClient, which calls the module method again on
 * every call and rejects a null result.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;

/**
 * Despite its name, this factory supplies a SchedulerProvider, taken from
 * CoreModule.createStoreInterface on each get call.
 */
public final class ApiClientFactory implements dagger.internal.Factory<SchedulerProvider> {
  /**
   * The module that the provider method is called on, kept for the factory's lifetime.
   */
  private final CoreModule component;

  public ApiClientFactory(CoreModule component) {
    this.component = component;
  }

  public static ApiClientFactory create(CoreModule component) {
    return new ApiClientFactory(component);
  }

  public static com.selvimex.core.android.arch.executor.SchedulerProvider provideApiClient(CoreModule instance) {
    return checkedProvideApiClient(instance);
  }

  /**
   * Proxies {@link CoreModule#provideSchedulerProvider()  }.
   */
  public static com.selvimex.core.android.arch.executor.SchedulerProvider checkedProvideApiClient(CoreModule instance) {
    com.selvimex.core.android.arch.executor.SchedulerProvider proxyProvideApiClient = instance.provideSchedulerProvider()  ;
    // A null from the module throws NullPointerException with this message, so get never hands out
    // null.
    dagger.internal.Preconditions.checkNotNull(proxyProvideApiClient,
        "Cannot return null from a non-@Nullable @Provides method");
    return proxyProvideApiClient;
  }

  @Override
  public SchedulerProvider get() {
    return provideApiClient(component);
  }
}
