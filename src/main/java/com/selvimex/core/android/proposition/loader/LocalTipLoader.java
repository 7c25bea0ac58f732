/*
 * Loader whose requests go to the TipRemoteRepository in its dataSource field.
 * LocalTipLoaderMembersInjector.injectDataSource sets that field after construction, and tipSource
 * returns it unchecked, so injection has to come before any fetch.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.feature.source.ResponseDataSource;
import com.selvimex.core.android.tip.remote.TipRemoteRepository;

public class LocalTipLoader extends SourcedTipLoader {

    TipRemoteRepository dataSource;


    protected LocalTipLoader(TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
    }

    @Override
    protected ResponseDataSource<TipEntity> tipSource() {
        return dataSource;
    }
}
