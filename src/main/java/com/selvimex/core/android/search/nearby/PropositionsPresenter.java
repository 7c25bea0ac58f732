/*
 * Gives the inherited tip-source logic a TipRepository as its DataSource of TipEntity. The
 * constructor stores the repository, field injection may replace it, and getRepository returns
 * whichever instance is current.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.droppin.showonmap.source.BaseTipSource;
import com.selvimex.core.android.feature.source.DataSource;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.cache.TipRepository;

import javax.inject.Inject;

public class PropositionsPresenter extends BaseTipSource {

    /**
     * Package-private so the member injector in this package can assign it.
     */
    @Inject
    TipRepository propositionsSource;

    public PropositionsPresenter(TaskExecutor taskExecutor, SchedulerProvider schedulerProvider, TipRepository tipRepository) {
        super(taskExecutor, schedulerProvider);
        this.propositionsSource = tipRepository;
    }

    @Override
    protected DataSource<TipEntity> getRepository() {
        return propositionsSource;
    }
}
