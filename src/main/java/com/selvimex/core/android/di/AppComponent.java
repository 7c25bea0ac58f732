package com.selvimex.core.android.di;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.intents.deeplink.DeepLinkController;

public interface AppComponent {

  void inject(DeepLinkController deepLinkController);

  /** Builds the component from the application graph and a new {@link AppModule}. */
  final class Factory {
    public static AppComponent create() {
      DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
      builder.applicationGraph(CoreApplication.getComponent());
      builder.appModule(new AppModule());
      return builder.build();
    }
  }
}
