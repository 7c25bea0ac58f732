/*
 * Loader that draws both requests from the TipRepository in its api field, which
 * LegacyTipLoaderMembersInjector.injectApi sets after construction. tipSource returns that field
 * as it is, so a fetch made before injection has no source.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.cache.TipRepository;
import com.selvimex.core.android.feature.source.ResponseDataSource;

public class LegacyTipLoader extends SourcedTipLoader {

    TipRepository api;

    protected LegacyTipLoader(TaskExecutor executor, SchedulerProvider schedulers) {
        super(executor, schedulers);
    }

    @Override
    protected ResponseDataSource<TipEntity> tipSource() {
        return api;
    }
}
