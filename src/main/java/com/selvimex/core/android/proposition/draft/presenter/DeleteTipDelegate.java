/*
 * Presenter-side helper that removes a stored draft tip by its key, handing the key straight to
 * DraftTipRepository.deleteById.
 */
package com.selvimex.core.android.proposition.draft.presenter;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;

public class DeleteTipDelegate extends BasePresenter {

    private DraftTipRepository repository;

    public DeleteTipDelegate(TaskExecutor executor, SchedulerProvider schedulers, DraftTipRepository repository) {
        super(executor, schedulers);
        this.repository = repository;
    }


    /**
     * Runs synchronously on the calling thread, unlike the loads in DraftTipDelegate; a key with
     * no stored draft deletes nothing.
     */
    public void deleteDraft(String draftKey) {
            repository.deleteById(draftKey);
    }
}
