/*
 * Supplies the MapController built by CoreModule. Every get call runs through provideInstance into
 * provideChecked, and the factory keeps no instance of its own, so the module method runs again on
 * each request.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.controller.MapController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideControllerFactory implements Factory<MapController> {
  private final CoreModule module;

  public ProvideControllerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public MapController get() {
    return provideInstance(module);
  }

  public static ProvideControllerFactory create(CoreModule module) {
    return new ProvideControllerFactory(module);
  }

  public static MapController provideInstance(CoreModule module) {
    return provideChecked(module);
  }

  /**
   * A null from provideMapController raises NullPointerException instead of being returned.
   */
  public static MapController provideChecked(CoreModule module) {
    return Preconditions.checkNotNull(module.provideMapController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
