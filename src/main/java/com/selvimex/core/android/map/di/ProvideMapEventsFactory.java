/*
 * Supplies WikipediaRepository from MapModule.provideMapEvents. get goes through resolve and the
 * proxy method, and all three return the result of the same module call.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.cache.WikipediaRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMapEventsFactory implements Factory<WikipediaRepository> {
  private final MapModule module;

  public ProvideMapEventsFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public WikipediaRepository get() {
    return resolve(module);
  }

  public static ProvideMapEventsFactory create(MapModule module) {
    return new ProvideMapEventsFactory(module);
  }

  public static WikipediaRepository resolve(MapModule instance) {
    return proxyProvideMapEvents(instance);
  }

  public static WikipediaRepository proxyProvideMapEvents(MapModule instance) {
    // WikipediaSource depends on this result, so a null here fails with a NullPointerException
    // before any source is built.
    return Preconditions.checkNotNull(instance.provideMapEvents(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
