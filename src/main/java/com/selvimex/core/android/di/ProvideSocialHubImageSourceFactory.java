/*
 * Hands out SocialHubImageSource: get asks the supplier provider for a ConfigSupplier<Realm>,
 * passes it to CoreModule.provideSocialHubImageSource, and checks that the result is not null.
 * Which supplier arrives depends on the provider given at construction, since the module has two
 * bindings of that type.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.images.gallery.data.SocialHubImageSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Builds SocialHubImageSource from the ConfigSupplier obtained from its provider on each get().
 */
public final class ProvideSocialHubImageSourceFactory implements Factory<SocialHubImageSource> {
  private final CoreModule module;

  /**
   * Read on each get, not at construction, so every source gets the supplier the provider yields
   * at that moment.
   */
  private final Provider<ConfigSupplier<Realm>> configSupplierProvider;

  public ProvideSocialHubImageSourceFactory(CoreModule module,
      Provider<ConfigSupplier<Realm>> configSupplierProvider) {
    this.module = module;
    this.configSupplierProvider = configSupplierProvider;
  }

  @Override
  public SocialHubImageSource get() {
    return provideProxy(module, configSupplierProvider);
  }

  public static ProvideSocialHubImageSourceFactory create(CoreModule module,
      Provider<ConfigSupplier<Realm>> configSupplierProvider) {
    // Static form of the constructor, taking the same two inputs.
    return new ProvideSocialHubImageSourceFactory(module, configSupplierProvider);
  }

  public static SocialHubImageSource provideProxy(CoreModule instance,
      Provider<ConfigSupplier<Realm>> configSupplierProvider) {
    // The supplier comes from the provider at this call; with ProvideRealmFactory that is a new
    // one every time.
    return provideInstance(instance, configSupplierProvider.get());
  }

  /**
   * Takes a supplier that is already resolved; a null from the module throws a
   * NullPointerException with the message.
   */
  public static SocialHubImageSource provideInstance(CoreModule instance,
      ConfigSupplier<Realm> configSupplier) {
    // createSearchState must not return null.
    return Preconditions.checkNotNull(instance.provideSocialHubImageSource(configSupplier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
