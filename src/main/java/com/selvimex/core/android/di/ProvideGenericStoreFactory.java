/*
 * Supplies the KeyValueStore from CoreModule. The only state is the module reference, and every
 * get call reaches provideKeyValueStore through provideInstance and provideChecked.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.generic.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGenericStoreFactory implements Factory<KeyValueStore> {
  private final CoreModule module;

  public ProvideGenericStoreFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public KeyValueStore get() {
    return provideInstance(module);
  }

  public static ProvideGenericStoreFactory create(CoreModule module) {
    return new ProvideGenericStoreFactory(module);
  }

  public static KeyValueStore provideInstance(CoreModule module) {
    return provideChecked(module);
  }

  /**
   * Rejects a null store with NullPointerException, so callers of get never receive null.
   */
  public static KeyValueStore provideChecked(CoreModule module) {
    return Preconditions.checkNotNull(module.provideKeyValueStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
