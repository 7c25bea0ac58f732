/*
 * Creates a LocalTipLoader with only the executor and scheduler provider;
 * LocalTipLoaderMembersInjector fills in its dataSource field later.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import dagger.internal.Factory;

public abstract class LocalTipLoaderFactory implements Factory<LocalTipLoader> {
  public static LocalTipLoader create(TaskExecutor executor, SchedulerProvider schedulers) {
    return new LocalTipLoader(executor, schedulers);
  }
}
