/*
 * Builds a LegacyTipLoader through its protected constructor, which this same-package class can
 * reach; the api field stays unset until member injection.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import dagger.internal.Factory;

public abstract class LegacyTipLoaderFactory implements Factory<LegacyTipLoader> {
  public static LegacyTipLoader create(TaskExecutor executor, SchedulerProvider schedulers) {
    return new LegacyTipLoader(executor, schedulers);
  }
}
