/*
 * Presenter that passes its executor and scheduler provider to BasePresenter and keeps the
 * TipsImageRepository used to upload image files.
 */
package com.selvimex.core.android.tips;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import java.io.File;

import rx.Subscriber;

public class TipsImageUploader extends BasePresenter {

    private TipsImageRepository repository;

    public TipsImageUploader(TaskExecutor executor, SchedulerProvider schedulers, TipsImageRepository repository) {
        super(executor, schedulers);
        new Subscriber<File>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
            }

            // Reads repository through the outer instance when onNext runs, not when the
            // subscriber is built, so it sees the assignment made after this block.
            @Override public void onNext(File imageFile) {
                TipsImageUploader.this.repository.upload(imageFile);
            }
        };
        this.repository = repository;
    }


}
