/*
 * Creates a TipDbPresenter from the executor, scheduler provider and MyTipRepository it needs. The
 * repository can still be swapped afterwards through TipDbPresenter_MembersInjector.
 */
package com.selvimex.core.android.tip.presenter;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.mytip.repository.MyTipRepository;

import dagger.internal.Factory;

public abstract class TipDbPresenterFactory implements Factory<TipDbPresenter> {

    public static TipDbPresenter proxyProvideInstance(TaskExecutor executor,
                                                      SchedulerProvider schedulers, MyTipRepository repository) {
        return new TipDbPresenter(executor, schedulers, repository);
    }
}
