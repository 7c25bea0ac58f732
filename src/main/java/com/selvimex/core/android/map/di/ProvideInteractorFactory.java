/*
 * Builds TipDetailPresenter through MapModule.provideInteractor from a module and dependencies the
 * caller has already resolved. The class is abstract and has only this static method.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.TipRepository;
import com.selvimex.core.android.tip.presenter.TipDetailPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideInteractorFactory implements Factory<TipDetailPresenter> {
  public static TipDetailPresenter proxyProvideInteractor(MapModule instance,
      TaskExecutor taskExecutor, SchedulerProvider providers, TipRepository repository) {
    // Passes the arguments on unchanged; a null presenter throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideInteractor(taskExecutor, providers, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
