/*
 * Writes the injected DeveloperSettings straight into KeywordHandler's developerSettings field;
 * this works because the field is package-private and this class is in the same package.
 */
package com.selvimex.core.android.search;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;

import dagger.MembersInjector;

public abstract class KeywordHandlerMembersInjector implements MembersInjector<KeywordHandler> {

  public static void injectDeveloperSettings(KeywordHandler instance,
      DeveloperSettings developerSettings) {
    instance.developerSettings = developerSettings;
  }
}
