/*
 * Builds the AppComponent graph: the Builder collects an AppModule and the parent
 * ApplicationGraph, and initialize wires a Context provider over that graph plus a memoizing
 * DeepLinkHandler provider over ProvideAppConfigFactory. inject gives each DeepLinkController a
 * lazy handle on that provider. No Context or handler is created when the component is built; the
 * handler is made on first use and reused afterwards by this component.
 */
package com.selvimex.core.android.di;

import android.content.Context;

import com.selvimex.core.android.deeplink.DeepLinkHandler;
import com.selvimex.core.android.intents.deeplink.DeepLinkController;
import com.selvimex.core.android.intents.deeplink.DeepLinkController_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private ContextProvider contextProvider;

  private Provider<DeepLinkHandler> deepLinkHandlerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.contextProvider = new ContextProvider(builder.applicationGraph);

    // DoubleCheck keeps the first DeepLinkHandler it gets, so AppModule.provideAppConfig runs at
    // most once per component and the Context is requested only at that moment.
    this.deepLinkHandlerProvider =
        DoubleCheck.provider(ProvideAppConfigFactory.create(builder.appModule, contextProvider));
  }

  @Override
  public void inject(DeepLinkController deepLinkController) {
    injectDeepLinkController(deepLinkController);
  }

  private DeepLinkController injectDeepLinkController(DeepLinkController deepLinkController) {
    // Passes a Lazy, so nothing is built until the controller first calls get on it. Because the
    // underlying provider is memoized, every controller injected by this component shares one
    // handler.
    DeepLinkController_MembersInjector.injectDeepLinkHandler(
        deepLinkController, DoubleCheck.lazy(deepLinkHandlerProvider));
    return deepLinkController;
  }

  public static final class Builder {
    private AppModule appModule;

    private ApplicationGraph applicationGraph;

    private Builder() {}

    public AppComponent build() {
      // A missing AppModule is replaced by a new one, since AppModule has no fields. The graph has
      // no default and must be set.
      if (this.appModule == null) {
        this.appModule = new AppModule();
      }
      if (this.applicationGraph == null) {
        throw new IllegalStateException(ApplicationGraph.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException right away for a null argument, instead of
      // failing later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationGraph(ApplicationGraph applicationGraph) {
      this.applicationGraph = Preconditions.checkNotNull(applicationGraph);
      return this;
    }
  }

  /**
   * Asks the graph for its Context on every get; only the DoubleCheck wrapper limits how often
   * that happens for deep links.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ApplicationGraph applicationGraph;

    ContextProvider(ApplicationGraph applicationGraph) {
      this.applicationGraph = applicationGraph;
    }

    @Override
    public Context get() {
      // A null Context from the graph fails here with this message rather than reaching AppModule.
      return Preconditions.checkNotNull(applicationGraph.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
