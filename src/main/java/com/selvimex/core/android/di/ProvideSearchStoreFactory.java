/*
 * Builds a CompanyMediaSource from CoreModule, handing it the ConfigSupplier<Realm> that the
 * injected provider yields. A request goes from get to provideInstance, which resolves that
 * supplier, and on to provideChecked, which calls provideCompanyMediaSource and null-checks the
 * result. Which ConfigSupplier<Realm> arrives depends only on the provider passed to the
 * constructor or create.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.images.gallery.data.CompanyMediaSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.realm.Realm;
import javax.inject.Provider;

/**
 * Factory for CompanyMediaSource. It uses whatever ConfigSupplier<Realm> provider it is given.
 */
public final class ProvideSearchStoreFactory implements Factory<CompanyMediaSource> {
  private final CoreModule module;

  /**
   * Resolved on each get call; the factory keeps neither the supplier nor the built source.
   */
  private final Provider<ConfigSupplier<Realm>> configSupplierProvider;

  public ProvideSearchStoreFactory(CoreModule module,
      Provider<ConfigSupplier<Realm>> configSupplierProvider) {
    this.module = module;
    this.configSupplierProvider = configSupplierProvider;
  }

  @Override
  public CompanyMediaSource get() {
    return provideInstance(module, configSupplierProvider);
  }

  public static ProvideSearchStoreFactory create(CoreModule module,
      Provider<ConfigSupplier<Realm>> configSupplierProvider) {
    return new ProvideSearchStoreFactory(module, configSupplierProvider);
  }

  public static CompanyMediaSource provideInstance(CoreModule module,
      Provider<ConfigSupplier<Realm>> configSupplierProvider) {
    return provideChecked(module, configSupplierProvider.get());
  }

  /**
   * A null result throws NullPointerException.
   */
  public static CompanyMediaSource provideChecked(CoreModule module,
      ConfigSupplier<Realm> realmConfigSupplier) {
    return Preconditions.checkNotNull(module.provideCompanyMediaSource(realmConfigSupplier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
