/*
 * Builds the HttpClientFactory from CoreModule out of DeveloperSettings and a PopupNotifier, both
 * held as providers. A request runs from get through provideInstance, which resolves both
 * providers, into provideChecked, which passes them to provideHttpClientFactory and null-checks
 * the result. The factory keeps no built instance, so each get call repeats the whole path.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.debug.PopupNotifier;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.network.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideNetworkFactory implements Factory<HttpClientFactory> {
  private final CoreModule module;

  private final Provider<DeveloperSettings> developerSettingsProvider;

  private final Provider<PopupNotifier> popupNotifierProvider;

  public ProvideNetworkFactory(CoreModule module, Provider<DeveloperSettings> developerSettingsProvider,
      Provider<PopupNotifier> popupNotifierProvider) {
    this.module = module;
    this.developerSettingsProvider = developerSettingsProvider;
    this.popupNotifierProvider = popupNotifierProvider;
  }

  @Override
  public HttpClientFactory get() {
    return provideInstance(module, developerSettingsProvider, popupNotifierProvider);
  }

  public static ProvideNetworkFactory create(CoreModule module,
      Provider<DeveloperSettings> developerSettingsProvider,
      Provider<PopupNotifier> popupNotifierProvider) {
    return new ProvideNetworkFactory(module, developerSettingsProvider, popupNotifierProvider);
  }

  public static HttpClientFactory provideInstance(CoreModule module,
      Provider<DeveloperSettings> developerSettingsProvider,
      Provider<PopupNotifier> popupNotifierProvider) {
    // Arguments are evaluated left to right: DeveloperSettings is resolved before PopupNotifier,
    // and a failure in either stops the module call.
    return provideChecked(module, developerSettingsProvider.get(), popupNotifierProvider.get());
  }

  /**
   * The PopupNotifier arrives as tracker and is passed on to the module unchanged; a null result
   * throws NullPointerException.
   */
  public static HttpClientFactory provideChecked(CoreModule module,
      DeveloperSettings developerSettings, PopupNotifier tracker) {
    return Preconditions.checkNotNull(module.provideHttpClientFactory(developerSettings, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
