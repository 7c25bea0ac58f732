/*
 * Supplies a ConfigSupplier for Realm from CoreModule.provideSelvimexConfigSupplier. That method
 * takes no dependencies, so the factory keeps only the module.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.database.ConfigSupplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class ProvideRealmFactory implements Factory<ConfigSupplier<Realm>> {
  private final CoreModule module;

  public ProvideRealmFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Calls the module again on each get; a caller that needs one shared supplier must wrap this
   * factory, as DaggerAppComponent does with DoubleCheck for its handler.
   */
  @Override
  public ConfigSupplier<Realm> get() {
    return provideProxy(module);
  }

  public static ProvideRealmFactory create(CoreModule module) {
    return new ProvideRealmFactory(module);
  }

  public static ConfigSupplier<Realm> provideProxy(CoreModule instance) {
    return provideInstance(instance);
  }

  public static ConfigSupplier<Realm> provideInstance(CoreModule instance) {
    // A null supplier from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSelvimexConfigSupplier(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
