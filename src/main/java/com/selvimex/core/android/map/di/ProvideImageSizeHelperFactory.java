/*
 * Supplies the DropPinImageSizeHelper interface by calling MapModule.provideImageSizeHelper
 * through resolve on each get. Callers receive only the interface type, while the module decides
 * the concrete class.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideImageSizeHelperFactory implements Factory<DropPinImageSizeHelper> {
  private final MapModule module;

  public ProvideImageSizeHelperFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public DropPinImageSizeHelper get() {
    return resolve(module);
  }

  public static ProvideImageSizeHelperFactory create(MapModule module) {
    return new ProvideImageSizeHelperFactory(module);
  }

  public static DropPinImageSizeHelper resolve(MapModule instance) {
    return proxyProvideImageSizeHelper(instance);
  }

  public static DropPinImageSizeHelper proxyProvideImageSizeHelper(MapModule instance) {
    // The module's result is checked for null before it is returned; a null throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideImageSizeHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
