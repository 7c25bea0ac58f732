/*
 * Dagger factory for the LoginApiClient made by CoreModule.provideLoginApiClient. Each get calls
 * the module method again through checkedProvideConfig and keeps no instance here.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.api.LoginApiClient;

/**
 * Supplies the LoginApiClient from CoreModule.createLoginState, creating a fresh call on every get
 * and caching nothing here.
 */
public final class ConfigFactory implements dagger.internal.Factory<LoginApiClient> {
  private final CoreModule component;

  public ConfigFactory(CoreModule component) {
    this.component = component;
  }

  public static ConfigFactory create(CoreModule component) {
    return new ConfigFactory(component);
  }

  public static com.selvimex.core.android.api.LoginApiClient provideConfig(CoreModule instance) {
    return checkedProvideConfig(instance);
  }

  /**
   * Proxies {@link CoreModule#provideLoginApiClient()  }.
   */
  public static com.selvimex.core.android.api.LoginApiClient checkedProvideConfig(CoreModule instance) {
    // Any caching or scoping is up to the module method or to whatever wraps this factory.
    com.selvimex.core.android.api.LoginApiClient proxyProvideConfig = instance.provideLoginApiClient()  ;
    // A null result throws NullPointerException with this message instead of being passed on.
    dagger.internal.Preconditions.checkNotNull(proxyProvideConfig,
        "Cannot return null from a non-@Nullable @Provides method");
    return proxyProvideConfig;
  }

  @Override
  public LoginApiClient get() {
    return provideConfig(component);
  }
}
