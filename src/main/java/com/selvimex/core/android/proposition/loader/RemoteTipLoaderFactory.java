/*
 * Creates a RemoteTipLoader from the executor and scheduler provider;
 * RemoteTipLoaderMembersInjector assigns its service field afterwards.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import dagger.internal.Factory;

public abstract class RemoteTipLoaderFactory implements Factory<RemoteTipLoader> {
  public static RemoteTipLoader create(TaskExecutor executor, SchedulerProvider schedulers) {
    return new RemoteTipLoader(executor, schedulers);
  }
}
