package com.selvimex.core.android.tip.presenter;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.mytip.repository.MyTipRepository;

import g.c.c_2;

/**
 * Passes the dependencies straight through to the TipDbPresenter constructor.
 */
public final class TipDbPresenterFactory implements c_2<TipDbPresenter> {

    public static TipDbPresenter proxyProvideInstance(TaskExecutor executor,
                                                      SchedulerProvider schedulers, MyTipRepository repository) {
        return new TipDbPresenter(executor, schedulers, repository);
    }
}
