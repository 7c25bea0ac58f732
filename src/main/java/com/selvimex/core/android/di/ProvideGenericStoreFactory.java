package com.selvimex.core.android.di;

import com.selvimex.core.android.generic.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for KeyValueStore. Without outer scoping, each get() yields a separate SingleEntryCache.
 */
public final class ProvideGenericStoreFactory implements Factory<KeyValueStore> {
  private final AppModule2 module;

  public ProvideGenericStoreFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public KeyValueStore get() {
    return provideInstance(module);
  }

  public static ProvideGenericStoreFactory create(AppModule2 module) {
    return new ProvideGenericStoreFactory(module);
  }

  public static KeyValueStore provideInstance(AppModule2 module) {
    return provideChecked(module);
  }

  /**
   * This throws if the module returns null.
   */
  public static KeyValueStore provideChecked(AppModule2 module) {
    return Preconditions.checkNotNull(module.createKeyValueStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
