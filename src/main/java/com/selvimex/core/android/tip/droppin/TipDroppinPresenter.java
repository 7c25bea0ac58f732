/*
 * Plugs a MyTipRepository into BaseTipSource by returning it from getRepository.
 */
package com.selvimex.core.android.tip.droppin;

import com.selvimex.core.android.droppin.showonmap.source.BaseTipSource;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.mytip.repository.MyTipRepository;
import com.selvimex.core.android.feature.source.DataSource;

public class TipDroppinPresenter extends BaseTipSource {

    /**
     * Set by the constructor and can be replaced by TipDroppinPresenter_MembersInjector;
     * getRepository returns whichever value was set last.
     */
    MyTipRepository repository;

    protected TipDroppinPresenter(TaskExecutor executor, SchedulerProvider schedulers,
                                  MyTipRepository repository) {
        super(executor, schedulers);
        this.repository = repository;
    }

    @Override
    protected DataSource<TipEntity> getRepository() {
        return repository;
    }
}
