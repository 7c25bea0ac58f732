/*
 * Base for presenters that keeps the task executor and scheduler provider given at construction,
 * plus one subscription that clear() cancels.
 */
package com.selvimex.core.android.arch;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class BasePresenter {

	protected final SchedulerProvider schedulers;
	protected final TaskExecutor executor;
	protected Subscription subscriptions = Subscriptions.empty();

	protected BasePresenter(TaskExecutor executor, SchedulerProvider schedulers) {
		this.executor = executor;
		this.schedulers = schedulers;
	}

	/**
	 * Unsubscribing only while still active means repeated calls do nothing.
	 */
	public void clear() {
		if (!subscriptions.isUnsubscribed()) {
			subscriptions.unsubscribe();
		}
	}

}
