/*
 * Supplies the SuggestSearchDelegate that CoreModule provides, taking no other dependencies. Every
 * get runs provideInstance and provideChecked, calling the module afresh each time.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.search.suggest.remote.SuggestSearchDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSearchStateFactory implements Factory<SuggestSearchDelegate> {
  private final CoreModule module;

  public ProvideSearchStateFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SuggestSearchDelegate get() {
    return provideInstance(module);
  }

  public static ProvideSearchStateFactory create(CoreModule module) {
    return new ProvideSearchStateFactory(module);
  }

  public static SuggestSearchDelegate provideInstance(CoreModule module) {
    return provideChecked(module);
  }

  /**
   * A null from provideSuggestSearchDelegate throws NullPointerException, so get never returns
   * null.
   */
  public static SuggestSearchDelegate provideChecked(CoreModule module) {
    return Preconditions.checkNotNull(module.provideSuggestSearchDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
