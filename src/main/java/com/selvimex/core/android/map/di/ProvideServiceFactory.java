/*
 * Routes each get through resolve and proxyProvideService to MapModule.provideService, holding
 * only the module given at construction.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.eventbus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EventBus from MapModule.provideService; each get builds a new bus unless the graph
 * caches it.
 */
public final class ProvideServiceFactory implements Factory<EventBus> {
  /**
   * Set once in the constructor; every get reuses it.
   */
  private final MapModule module;

  public ProvideServiceFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return resolve(module);
  }

  public static ProvideServiceFactory create(MapModule module) {
    return new ProvideServiceFactory(module);
  }

  public static EventBus resolve(MapModule instance) {
    return proxyProvideService(instance);
  }

  public static EventBus proxyProvideService(MapModule instance) {
    // A null EventBus from the module throws a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
