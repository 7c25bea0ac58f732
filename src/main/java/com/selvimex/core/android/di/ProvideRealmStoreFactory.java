/*
 * Supplies a ConfigSupplier<Realm> from CoreModule's provideCacheConfigSupplier. get forwards
 * through provideInstance to provideChecked, and the module is called again on every request.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.database.ConfigSupplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.realm.Realm;

/**
 * Factory for the ConfigSupplier<Realm> binding that comes from createRealmStore, not from
 * createRealmRepository.
 */
public final class ProvideRealmStoreFactory implements Factory<ConfigSupplier<Realm>> {
  private final CoreModule module;

  public ProvideRealmStoreFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ConfigSupplier<Realm> get() {
    return provideInstance(module);
  }

  public static ProvideRealmStoreFactory create(CoreModule module) {
    return new ProvideRealmStoreFactory(module);
  }

  public static ConfigSupplier<Realm> provideInstance(
      CoreModule module) {
    return provideChecked(module);
  }

  /**
   * Calls provideCacheConfigSupplier and throws NullPointerException with the message below if it
   * returns null, so get never yields null.
   */
  public static ConfigSupplier<Realm> provideChecked(CoreModule module) {
    return Preconditions.checkNotNull(module.provideCacheConfigSupplier(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
