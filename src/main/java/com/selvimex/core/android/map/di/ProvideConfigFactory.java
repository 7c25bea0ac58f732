/*
 * Supplies AddPropositionDelegate by passing each get through resolve to MapModule.provideConfig.
 * It holds only the module given at construction or through create.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideConfigFactory implements Factory<AddPropositionDelegate> {
  private final MapModule module;

  public ProvideConfigFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public AddPropositionDelegate get() {
    return resolve(module);
  }

  public static ProvideConfigFactory create(MapModule module) {
    return new ProvideConfigFactory(module);
  }

  public static AddPropositionDelegate resolve(MapModule instance) {
    return proxyProvideConfig(instance);
  }

  public static AddPropositionDelegate proxyProvideConfig(MapModule instance) {
    // A null from provideConfig fails here with a NullPointerException rather than reaching
    // ProvideStoreFactory or ProvideRepositoryFactory, both of which ask for this type.
    return Preconditions.checkNotNull(instance.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
