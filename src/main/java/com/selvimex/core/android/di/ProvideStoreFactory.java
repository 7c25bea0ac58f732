/*
 * Supplies the TaskExecutor from CoreModule. get reaches provideTaskExecutor through
 * provideInstance and provideChecked, calling the module again on each request.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.arch.executor.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStoreFactory implements Factory<TaskExecutor> {
  private final CoreModule module;

  public ProvideStoreFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public TaskExecutor get() {
    return provideInstance(module);
  }

  public static ProvideStoreFactory create(CoreModule module) {
    return new ProvideStoreFactory(module);
  }

  public static TaskExecutor provideInstance(CoreModule module) {
    return provideChecked(module);
  }

  /**
   * A null TaskExecutor from the module throws NullPointerException rather than being returned.
   */
  public static TaskExecutor provideChecked(CoreModule module) {
    return Preconditions.checkNotNull(module.provideTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
