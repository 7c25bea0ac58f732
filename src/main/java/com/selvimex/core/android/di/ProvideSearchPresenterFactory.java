/*
 * Builds a SuggestionSearcher from CoreModule out of a TaskExecutor, a SchedulerProvider, a
 * SuggestUseCase and a CategorySuggestProvider, all held as providers. Instances are made with the
 * constructor, and get passes the providers to provideInstance, which resolves them.
 * provideChecked then calls provideSuggestionSearcher and null-checks the result. No instance is
 * kept, so each get repeats the resolution and the module call.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.category.CategorySuggestProvider;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.search.suggest.SuggestUseCase;
import com.selvimex.core.android.search.suggestion.SuggestionSearcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSearchPresenterFactory implements Factory<SuggestionSearcher> {
  private final CoreModule module;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<SuggestUseCase> suggestUseCaseProvider;

  /**
   * A Provider wrapping the CategorySuggestProvider dependency; it is resolved only inside
   * provideInstance.
   */
  private final Provider<CategorySuggestProvider> categorySuggestProvider;

  public ProvideSearchPresenterFactory(CoreModule module,
      Provider<TaskExecutor> taskExecutorProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<SuggestUseCase> suggestUseCaseProvider,
      Provider<CategorySuggestProvider> categorySuggestProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
    this.suggestUseCaseProvider = suggestUseCaseProvider;
    this.categorySuggestProvider = categorySuggestProvider;
  }

  @Override
  public SuggestionSearcher get() {
    return provideInstance(module, taskExecutorProvider, schedulerProvider, suggestUseCaseProvider, categorySuggestProvider);
  }

  public static SuggestionSearcher provideInstance(CoreModule module,
      Provider<TaskExecutor> taskExecutorProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<SuggestUseCase> suggestUseCaseProvider,
      Provider<CategorySuggestProvider> categorySuggestProvider) {
    // Resolved left to right: task executor, scheduler, suggest use case, category suggest
    // provider. An exception from any one stops the later ones and the module call.
    return provideChecked(module, taskExecutorProvider.get(), schedulerProvider.get(), suggestUseCaseProvider.get(), categorySuggestProvider.get());
  }

  public static SuggestionSearcher provideChecked(CoreModule module,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider,
      SuggestUseCase suggestUseCase, CategorySuggestProvider categorySuggestProvider) {
    // A null SuggestionSearcher throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSuggestionSearcher(taskExecutor, schedulerProvider, suggestUseCase, categorySuggestProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
