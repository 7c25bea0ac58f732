/*
 * Sets the api field directly, which works because the field is package-private and this class
 * shares its package.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.cache.TipRepository;

import dagger.MembersInjector;

public abstract class LegacyTipLoaderMembersInjector implements MembersInjector<LegacyTipLoader> {
  public static void injectApi(LegacyTipLoader instance, TipRepository api) {
    instance.api = api;
  }
}
