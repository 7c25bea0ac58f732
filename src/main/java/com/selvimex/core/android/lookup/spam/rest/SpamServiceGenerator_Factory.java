/*
 * Dagger factory that returns a new SpamServiceGenerator on every get(). create() always returns
 * the same factory instance, which holds no state.
 */
package com.selvimex.core.android.lookup.spam.rest;

import dagger.internal.Factory;

public final class SpamServiceGenerator_Factory implements Factory<SpamServiceGenerator> {
  private static final SpamServiceGenerator_Factory INSTANCE = new SpamServiceGenerator_Factory();

  public static SpamServiceGenerator_Factory create() {
    return INSTANCE;
  }

  @Override
  public SpamServiceGenerator get() {
    return provideInstance();
  }

  /**
   * Both static methods build a fresh generator each time; neither one caches it.
   */
  public static SpamServiceGenerator newSpamServiceGenerator() {
    return new SpamServiceGenerator();
  }

  public static SpamServiceGenerator provideInstance() {
    return new SpamServiceGenerator();
  }
}
