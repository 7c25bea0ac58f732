/*
 * Supplies PropositionDelegate by asking its PropositionService and PropositionApiHolder providers
 * on each get and passing their values to MapModule.provideTransformer. It is the middle link of
 * the proposition chain. Its service input can come from a provider such as
 * ProvideApiEnvironmentFactory, and its output is the type both repository factories ask for.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.proposition.api.PropositionApiHolder;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.proposition.remote.PropositionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideTransformerFactory implements Factory<PropositionDelegate> {
  private final MapModule module;

  private final Provider<PropositionService> routerProvider;

  private final Provider<PropositionApiHolder> helperProvider;

  public ProvideTransformerFactory(MapModule module,
      Provider<PropositionService> routerProvider,
      Provider<PropositionApiHolder> helperProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public PropositionDelegate get() {
    return resolve(module, routerProvider, helperProvider);
  }

  public static ProvideTransformerFactory create(MapModule module,
      Provider<PropositionService> routerProvider,
      Provider<PropositionApiHolder> helperProvider) {
    return new ProvideTransformerFactory(module, routerProvider, helperProvider);
  }

  public static PropositionDelegate resolve(MapModule instance,
      Provider<PropositionService> router, Provider<PropositionApiHolder> helper) {
    // Router is read before helper. A failure in either stops the call before the module runs, and
    // a null delegate from the module throws a NullPointerException.
    return proxyProvideTransformer(instance, router.get(), helper.get());
  }

  public static PropositionDelegate proxyProvideTransformer(MapModule instance,
      PropositionService router, PropositionApiHolder helper) {
    return Preconditions.checkNotNull(instance.provideTransformer(router, helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
