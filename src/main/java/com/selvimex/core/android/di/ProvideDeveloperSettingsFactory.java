/*
 * Hands out DeveloperSettings for the graph: get resolves a Context from its provider and passes
 * it through provideInstance and provideChecked to CoreModule.provideDeveloperSettings. No result
 * is kept, so each get builds a new settings object.
 */
package com.selvimex.core.android.di;

import android.content.Context;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for DeveloperSettings. It is built from the Context provider.
 */
public final class ProvideDeveloperSettingsFactory implements Factory<DeveloperSettings> {
  /**
   * The module whose method builds the object; the factory adds only the null check.
   */
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public ProvideDeveloperSettingsFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeveloperSettings get() {
    return provideInstance(module, contextProvider);
  }

  public static ProvideDeveloperSettingsFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    // Static form of the constructor, taking the same two inputs.
    return new ProvideDeveloperSettingsFactory(module, contextProvider);
  }

  /**
   * The Context is resolved on each call before the settings object is constructed.
   */
  public static DeveloperSettings provideInstance(CoreModule module,
      Provider<Context> contextProvider) {
    return provideChecked(module, contextProvider.get());
  }

  /**
   * This throws if createSettings returns null.
   */
  public static DeveloperSettings provideChecked(CoreModule module, Context context) {
    // Preconditions.checkNotNull throws a NullPointerException with the given message when the
    // module returns null, and otherwise returns the value unchanged.
    return Preconditions.checkNotNull(module.provideDeveloperSettings(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
