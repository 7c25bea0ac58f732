/*
 * Builds a TipDroppinPresenter from an executor, a scheduler provider and a tip repository.
 * Because that constructor is protected, this same-package factory lets code outside the package
 * create one.
 */
package com.selvimex.core.android.tip.droppin;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.mytip.repository.MyTipRepository;

import dagger.internal.Factory;

public abstract class TipPresenterFactory implements Factory<TipDroppinPresenter> {

    public static TipDroppinPresenter proxyProvideInstance(TaskExecutor executor,
                                                           SchedulerProvider schedulers, MyTipRepository repository) {
        return new TipDroppinPresenter(executor, schedulers, repository);
    }
}
