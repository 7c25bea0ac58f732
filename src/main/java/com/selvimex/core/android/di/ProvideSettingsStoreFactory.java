/*
 * Builds a PopupNotifier from CoreModule, passing it DeveloperSettings from the injected provider.
 * get forwards to provideInstance, which resolves the settings, and then to provideChecked, which
 * calls providePopupNotifier and null-checks the result.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.debug.PopupNotifier;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSettingsStoreFactory implements Factory<PopupNotifier> {
  private final CoreModule module;

  /**
   * Left unresolved until get is called, so creating the factory does not create
   * DeveloperSettings.
   */
  private final Provider<DeveloperSettings> developerSettingsProvider;

  public ProvideSettingsStoreFactory(CoreModule module,
      Provider<DeveloperSettings> developerSettingsProvider) {
    this.module = module;
    this.developerSettingsProvider = developerSettingsProvider;
  }

  @Override
  public PopupNotifier get() {
    return provideInstance(module, developerSettingsProvider);
  }

  public static ProvideSettingsStoreFactory create(CoreModule module,
      Provider<DeveloperSettings> developerSettingsProvider) {
    return new ProvideSettingsStoreFactory(module, developerSettingsProvider);
  }

  public static PopupNotifier provideInstance(CoreModule module,
      Provider<DeveloperSettings> developerSettingsProvider) {
    return provideChecked(module, developerSettingsProvider.get());
  }

  /**
   * Usable with already resolved settings; a null PopupNotifier from the module throws
   * NullPointerException with the message below.
   */
  public static PopupNotifier provideChecked(CoreModule module,
      DeveloperSettings developerSettings) {
    return Preconditions.checkNotNull(module.providePopupNotifier(developerSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
