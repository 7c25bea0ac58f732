/*
 * Static creation helper for dependency injection that builds a PropositionsPresenter by passing
 * the executor, scheduler provider and tip repository straight to its constructor; the class is
 * abstract and offers only this method.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.TipRepository;

import dagger.internal.Factory;

public abstract class PropositionsPresenterFactory implements Factory<PropositionsPresenter> {
  public static PropositionsPresenter newInstance(TaskExecutor taskExecutor, SchedulerProvider schedulerProvider, TipRepository propositionsSource) {  
    return new PropositionsPresenter(taskExecutor, schedulerProvider, propositionsSource);
  }
}
