/*
 * Supplies a SuggestUseCase for injection by calling CoreModule's provideSuggestUseCase with a
 * SuggestSearchDelegate taken from its provider. get() goes through the static provideInstance,
 * which fetches the delegate and hands it to provideChecked. The module method therefore runs
 * again on every get(), and a null result is rejected before it reaches the caller.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.search.suggest.SuggestUseCase;
import com.selvimex.core.android.search.suggest.remote.SuggestSearchDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for SuggestUseCase. It depends on a SuggestSearchDelegate provider.
 */
public final class ProvideSuggestUseCaseFactory implements Factory<SuggestUseCase> {
  /**
   * The module whose provideSuggestUseCase builds the use case; it is held so that each get() can
   * call it again.
   */
  private final CoreModule module;

  private final Provider<SuggestSearchDelegate> delegateProvider;

  public ProvideSuggestUseCaseFactory(CoreModule module, Provider<SuggestSearchDelegate> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public SuggestUseCase get() {
    return provideInstance(module, delegateProvider);
  }

  /**
   * Static entry point that wraps both arguments in a new factory; the factory itself keeps no
   * built instance between calls.
   */
  public static ProvideSuggestUseCaseFactory create(CoreModule module,
      Provider<SuggestSearchDelegate> delegateProvider) {
    return new ProvideSuggestUseCaseFactory(module, delegateProvider);
  }

  /**
   * The delegate is fetched from its provider on each call, so any scoping comes from that
   * provider and not from this class.
   */
  public static SuggestUseCase provideInstance(CoreModule module,
      Provider<SuggestSearchDelegate> delegateProvider) {
    return provideChecked(module, delegateProvider.get());
  }

  /**
   * This fails with NullPointerException if createSearchPresenter returns null, which the shown
   * module never does.
   */
  public static SuggestUseCase provideChecked(CoreModule module, SuggestSearchDelegate delegate) {
    return Preconditions.checkNotNull(module.provideSuggestUseCase(delegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
