package com.selvimex.core.android.di;

import com.selvimex.core.android.api.LoginApiClient;

/**
 * Supplies the LoginApiClient from AppModule2.createLoginState, creating a fresh call on every get
 * and caching nothing here.
 */
public final class ConfigFactory implements dagger.internal.Factory<LoginApiClient> {
  private final AppModule2 component;

  public ConfigFactory(AppModule2 component) {
    this.component = component;
  }

  public static ConfigFactory create(AppModule2 component) {
    return new ConfigFactory(component);
  }

  public static com.selvimex.core.android.api.LoginApiClient provideConfig(AppModule2 instance) {
    return checkedProvideConfig(instance);
  }

  /**
   * Proxies {@link AppModule2#createLoginState()  }.
   */
  public static com.selvimex.core.android.api.LoginApiClient checkedProvideConfig(AppModule2 instance) {
    com.selvimex.core.android.api.LoginApiClient proxyProvideConfig = instance.createLoginState()  ;
    // Rejects a null result with the given message instead of handing null on to callers.
    dagger.internal.Preconditions.checkNotNull(proxyProvideConfig,
        "Cannot return null from a non-@Nullable @Provides method");
    return proxyProvideConfig;
  }

  @Override
  public LoginApiClient get() {
    return provideConfig(component);
  }
}
