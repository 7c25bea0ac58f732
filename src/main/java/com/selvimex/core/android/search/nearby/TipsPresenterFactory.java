/*
 * Static creation helper for dependency injection that builds a TipsPresenter by handing the
 * executor, scheduler provider and remote tip repository to its constructor; the abstract class
 * offers only this method.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.tip.remote.TipRemoteRepository;

import dagger.internal.Factory;

public abstract class TipsPresenterFactory implements Factory<TipsPresenter> {
  public static TipsPresenter newInstance(TaskExecutor taskExecutor, SchedulerProvider schedulerProvider, TipRemoteRepository tipsProvider) {  
    return new TipsPresenter(taskExecutor, schedulerProvider, tipsProvider);
  }
}
