package com.selvimex.core.android.map.di;

import com.selvimex.core.android.map.listener.LocationListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocationListener by delegating to MapModule.providePresenter on every get, so each
 * call yields a fresh instance unless wrapped by a caching provider.
 */
public final class ProvidePresenterFactory implements Factory<LocationListener> {
  private final MapModule module;

  public ProvidePresenterFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public LocationListener get() {
    return resolve(module);
  }

  public static ProvidePresenterFactory create(MapModule module) {
    return new ProvidePresenterFactory(module);
  }

  public static LocationListener resolve(MapModule instance) {
    return proxyProvidePresenter(instance);
  }

  public static LocationListener proxyProvidePresenter(MapModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
