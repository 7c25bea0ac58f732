/*
 * Supplies the EventBus by calling PropositionModule.provideDataStore. The methods get,
 * provideInstance and proxyProvideDataStore form one straight chain to that method with no
 * caching, so each get builds a new bus.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.arch.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDataStoreFactory implements Factory<EventBus> {
  private final PropositionModule module;

  public ProvideDataStoreFactory(PropositionModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideInstance(module);
  }

  public static EventBus provideInstance(PropositionModule module) {
    return proxyProvideDataStore(module);
  }

  public static ProvideDataStoreFactory create(PropositionModule module) {
    return new ProvideDataStoreFactory(module);
  }

  public static EventBus proxyProvideDataStore(PropositionModule instance) {
    // A null from the module method throws NullPointerException with the given message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideDataStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
