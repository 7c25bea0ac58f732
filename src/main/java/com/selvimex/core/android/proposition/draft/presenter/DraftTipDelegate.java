/*
 * Connects the draft-tip screens to DraftTipRepository. Loads go through RxJava off the main
 * thread and back, while existence checks and saves call the repository directly on the caller's
 * thread. Both loads go through the repository's get, which serves its cached draft first and the
 * database second, so a recent save is seen without a reread.
 */
package com.selvimex.core.android.proposition.draft.presenter;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;
import com.selvimex.core.android.proposition.preview.model.PreviewTipUI;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DraftTipDelegate extends BasePresenter {

    private DraftTipRepository repository;

    public DraftTipDelegate(TaskExecutor executor, SchedulerProvider schedulers, DraftTipRepository repository) {
        super(executor, schedulers);
        this.repository = repository;
    }

    /**
     * The converter runs on the executor thread along with the Realm read, so only the finished
     * PreviewTipUI reaches the main thread; each call replaces the inherited subscriptions value.
     */
    public void loadPreview(String id, Func1<DraftTipDb, PreviewTipUI> converter, Subscriber<PreviewTipUI> subscriber) {
        subscriptions = repository.get(id)
                .map(converter)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }

    public void loadDraft(String key, Subscriber<DraftTipDb> subscriber) {
        subscriptions = repository.get(key)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(subscriber);
    }

    public boolean hasDraft(String id) {
        return repository.exists(id);
    }

    public void saveDraft(DraftTipDb draft) {
            repository.save(draft);
    }
}
