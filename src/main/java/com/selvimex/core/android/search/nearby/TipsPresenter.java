/*
 * Gives the inherited tip-source logic a TipRemoteRepository as its DataSource of TipEntity. The
 * constructor stores it, field injection may replace it, and getRepository returns the current
 * one.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.droppin.showonmap.source.BaseTipSource;
import com.selvimex.core.android.feature.source.DataSource;
import com.selvimex.core.android.tip.remote.TipRemoteRepository;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;

import javax.inject.Inject;

public class TipsPresenter extends BaseTipSource {

    /**
     * Package-private so the member injector in this package can assign it.
     */
    @Inject
    TipRemoteRepository tipsProvider;

    public TipsPresenter(TaskExecutor executor, SchedulerProvider schedulers, TipRemoteRepository tipsProvider) {
        super(executor, schedulers);
        this.tipsProvider = tipsProvider;
    }

    @Override
    protected DataSource<TipEntity> getRepository() {
        return tipsProvider;
    }
}
