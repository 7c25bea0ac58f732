/*
 * Builds the TokenManager from CoreModule, feeding it a LoginApiClient taken from the injected
 * provider. get calls provideInstance, which resolves the client, then provideChecked, which calls
 * provideTokenManager and null-checks what it returns.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.api.LoginApiClient;
import com.selvimex.core.android.login.token.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideLoginFactory implements Factory<TokenManager> {
  private final CoreModule module;

  /**
   * Not resolved until get is called, so constructing the factory does not create a
   * LoginApiClient.
   */
  private final Provider<LoginApiClient> loginApiClientProvider;

  public ProvideLoginFactory(CoreModule module, Provider<LoginApiClient> loginApiClientProvider) {
    this.module = module;
    this.loginApiClientProvider = loginApiClientProvider;
  }

  @Override
  public TokenManager get() {
    return provideInstance(module, loginApiClientProvider);
  }

  public static ProvideLoginFactory create(CoreModule module,
      Provider<LoginApiClient> loginApiClientProvider) {
    return new ProvideLoginFactory(module, loginApiClientProvider);
  }

  public static TokenManager provideInstance(CoreModule module,
      Provider<LoginApiClient> loginApiClientProvider) {
    return provideChecked(module, loginApiClientProvider.get());
  }

  /**
   * Callers that already hold a LoginApiClient can use this directly; a null TokenManager raises
   * NullPointerException.
   */
  public static TokenManager provideChecked(CoreModule module, LoginApiClient loginApiClient) {
    return Preconditions.checkNotNull(module.provideTokenManager(loginApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
