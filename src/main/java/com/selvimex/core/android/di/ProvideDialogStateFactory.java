/*
 * Supplies the ImageLayoutCalculator that CoreModule provides, with no dependencies of its own:
 * get passes through provideInstance to provideChecked, which calls the module each time and
 * refuses a null.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.socialhub.imagelayout.ImageLayoutCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDialogStateFactory implements Factory<ImageLayoutCalculator> {
  private final CoreModule module;

  public ProvideDialogStateFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ImageLayoutCalculator get() {
    return provideInstance(module);
  }

  public static ProvideDialogStateFactory create(CoreModule module) {
    return new ProvideDialogStateFactory(module);
  }

  public static ImageLayoutCalculator provideInstance(CoreModule module) {
    return provideChecked(module);
  }

  /**
   * The static form lets callers skip the factory object; a null from the module throws
   * NullPointerException.
   */
  public static ImageLayoutCalculator provideChecked(CoreModule module) {
    return Preconditions.checkNotNull(module.provideImageLayoutCalculator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
