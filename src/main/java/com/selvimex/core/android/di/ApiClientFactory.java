package com.selvimex.core.android.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;

/**
 * Despite its name, this factory supplies a SchedulerProvider, taken from
 * AppModule2.createStoreInterface on each get call.
 */
public final class ApiClientFactory implements dagger.internal.Factory<SchedulerProvider> {
  private final AppModule2 component;

  public ApiClientFactory(AppModule2 component) {
    this.component = component;
  }

  public static ApiClientFactory create(AppModule2 component) {
    return new ApiClientFactory(component);
  }

  public static com.selvimex.core.android.arch.executor.SchedulerProvider provideApiClient(AppModule2 instance) {
    return checkedProvideApiClient(instance);
  }

  /**
   * Proxies {@link AppModule2#createStoreInterface()  }.
   */
  public static com.selvimex.core.android.arch.executor.SchedulerProvider checkedProvideApiClient(AppModule2 instance) {
    com.selvimex.core.android.arch.executor.SchedulerProvider proxyProvideApiClient = instance.createStoreInterface()  ;
    // Rejects a null SchedulerProvider with the given message rather than returning it.
    dagger.internal.Preconditions.checkNotNull(proxyProvideApiClient,
        "Cannot return null from a non-@Nullable @Provides method");
    return proxyProvideApiClient;
  }

  @Override
  public SchedulerProvider get() {
    return provideApiClient(component);
  }
}
