/*
 * Supplies a DeepLinkHandler from AppModule.provideAppConfig, resolving the Context through a
 * provider on each call. get, provideProxy and provideInstance form one chain, so every entry
 * point ends in the same null check.
 */
package com.selvimex.core.android.di;

import android.content.Context;

import com.selvimex.core.android.deeplink.DeepLinkHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAppConfigFactory implements Factory<DeepLinkHandler> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ProvideAppConfigFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Unscoped, so each call builds a new handler; DaggerAppComponent wraps this factory in
   * DoubleCheck to reuse one.
   */
  @Override
  public DeepLinkHandler get() {
    return provideProxy(module, contextProvider);
  }

  public static ProvideAppConfigFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideAppConfigFactory(module, contextProvider);
  }

  public static DeepLinkHandler provideProxy(AppModule instance,
      Provider<Context> contextProvider) {
    return provideInstance(instance, contextProvider.get());
  }

  public static DeepLinkHandler provideInstance(AppModule instance, Context context) {
    // A null handler from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppConfig(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
