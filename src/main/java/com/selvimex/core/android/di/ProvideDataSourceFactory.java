/*
 * Supplies a RemoteConfig from CoreModule.provideRemoteConfig, fed by a TaskExecutor and a Context
 * from their providers. get passes through provideProxy, which resolves both providers, to
 * provideInstance, which calls the module and rejects a null result. Nothing here caches, so every
 * get asks both providers again and makes a new call to the module.
 */
package com.selvimex.core.android.di;

import android.content.Context;

import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.config.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDataSourceFactory implements Factory<RemoteConfig> {
  private final CoreModule module;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<Context> contextProvider;

  public ProvideDataSourceFactory(CoreModule module, Provider<TaskExecutor> taskExecutorProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteConfig get() {
    return provideProxy(module, taskExecutorProvider, contextProvider);
  }

  public static ProvideDataSourceFactory create(CoreModule module,
      Provider<TaskExecutor> taskExecutorProvider, Provider<Context> contextProvider) {
    return new ProvideDataSourceFactory(module, taskExecutorProvider, contextProvider);
  }

  public static RemoteConfig provideProxy(CoreModule instance,
      Provider<TaskExecutor> taskExecutorProvider, Provider<Context> contextProvider) {
    // Java evaluates arguments left to right, so the executor provider is asked before the context
    // provider; if either throws, the module is never called.
    return provideInstance(instance, taskExecutorProvider.get(), contextProvider.get());
  }

  public static RemoteConfig provideInstance(CoreModule instance, TaskExecutor taskExecutor,
      Context context) {
    // A null RemoteConfig from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRemoteConfig(taskExecutor, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
