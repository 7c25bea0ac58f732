package com.selvimex.core.android.di;

import android.content.Context;

import com.selvimex.core.android.deeplink.AppCodeRouter;
import com.selvimex.core.android.deeplink.DeepLinkHandler;

import app.resources.StringIds;

/**
 * Handles resources that is both provided by the {@link ApplicationGraph} as
 * well as provided by this module.
 */
public class AppModule {
  /**
   * The app code string resource chooses which handler AppCodeRouter creates.
   */
  DeepLinkHandler provideAppConfig(Context context) {
    return new AppCodeRouter(context.getString(StringIds.appCode)).createHandler();
  }
}
