package com.selvimex.core.android.di;

import com.selvimex.core.android.arch.executor.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for TaskExecutor. Every get() builds a fresh AppExecutor unless it is scoped elsewhere.
 */
public final class ProvideStoreFactory implements Factory<TaskExecutor> {
  private final AppModule2 module;

  public ProvideStoreFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public TaskExecutor get() {
    return provideInstance(module);
  }

  public static ProvideStoreFactory create(AppModule2 module) {
    return new ProvideStoreFactory(module);
  }

  public static TaskExecutor provideInstance(AppModule2 module) {
    return provideChecked(module);
  }

  /**
   * A null result from createStore throws a NullPointerException here.
   */
  public static TaskExecutor provideChecked(AppModule2 module) {
    return Preconditions.checkNotNull(module.createStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
