package com.selvimex.core.android.di;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.images.gallery.data.SocialHubImageSource;

import com.selvimex.core.android.di.Factory;
import dagger.internal.Preconditions;

import io.realm.w;

import javax.inject.Provider;

/**
 * Builds SocialHubImageSource from the ConfigSupplier obtained from its provider on each get().
 */
public final class ProvideSearchFactory implements Factory<SocialHubImageSource> {
  private final AppModule2 module;

  private final Provider<ConfigSupplier<w>> configSupplierProvider;

  public ProvideSearchFactory(AppModule2 module,
      Provider<ConfigSupplier<w>> configSupplierProvider) {
    this.module = module;
    this.configSupplierProvider = configSupplierProvider;
  }

  @Override
  public SocialHubImageSource get() {
    return provideProxy(module, configSupplierProvider);
  }

  public static ProvideSearchFactory create(AppModule2 module,
      Provider<ConfigSupplier<w>> configSupplierProvider) {
    return new ProvideSearchFactory(module, configSupplierProvider);
  }

  public static SocialHubImageSource provideProxy(AppModule2 instance,
      Provider<ConfigSupplier<w>> configSupplierProvider) {
    // The supplier comes from the provider at this call; with ProvideRealmFactory that is a new
    // one every time.
    return provideInstance(instance, configSupplierProvider.get());
  }

  public static SocialHubImageSource provideInstance(AppModule2 instance,
      ConfigSupplier<w> configSupplier) {
    // createSearchState must not return null.
    return Preconditions.checkNotNull(instance.createSearchState(configSupplier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
