/*
 * Hands out PropositionService instances by calling MapModule.provideApiEnvironment. get, resolve
 * and proxyProvideApiEnvironment form one chain, so each get asks the module again and returns
 * whatever object it creates.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.proposition.remote.PropositionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideApiEnvironmentFactory implements Factory<PropositionService> {
  private final MapModule module;

  public ProvideApiEnvironmentFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public PropositionService get() {
    return resolve(module);
  }

  public static ProvideApiEnvironmentFactory create(MapModule module) {
    return new ProvideApiEnvironmentFactory(module);
  }

  public static PropositionService resolve(MapModule instance) {
    return proxyProvideApiEnvironment(instance);
  }

  public static PropositionService proxyProvideApiEnvironment(MapModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideApiEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
