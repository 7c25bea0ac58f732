/*
 * Loads tip details through TipBasePresenter with TipRemoteRepository as the data source. The
 * endpoint that fetch uses therefore depends on the login state checked inside that repository.
 */
package com.selvimex.core.android.tip.presenter;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.tip.remote.TipRemoteRepository;
import com.selvimex.core.android.feature.source.DataSource;

public class TipListPresenter extends TipBasePresenter {

    /**
     * Returned by getRepository and read on every loadTipDetail call.
     */
    private TipRemoteRepository tipRepository;

    public TipListPresenter(TaskExecutor executor, SchedulerProvider schedulers,
            TipRemoteRepository tipRepository) {
        super(executor, schedulers);
        this.tipRepository = tipRepository;
    }

    @Override
    protected DataSource<TipEntity> getRepository() {
        return tipRepository;
    }
}
