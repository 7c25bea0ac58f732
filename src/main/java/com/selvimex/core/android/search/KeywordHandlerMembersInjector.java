package com.selvimex.core.android.search;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;

import g.b;

/**
 * Sets KeywordHandler's package-private developerSettings field directly; handleDeveloperKeyword
 * uses it when a developer keyword matches.
 */
public final class KeywordHandlerMembersInjector implements b<KeywordHandler> {

  public static void injectDeveloperSettings(KeywordHandler instance,
      DeveloperSettings developerSettings) {
    instance.developerSettings = developerSettings;
  }
}
