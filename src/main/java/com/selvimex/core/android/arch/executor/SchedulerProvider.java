/*
 * Abstracts where the main Scheduler comes from; AndroidSchedulerProvider returns the Android main
 * thread.
 */
package com.selvimex.core.android.arch.executor;

import rx.Scheduler;

public interface SchedulerProvider {

	Scheduler mainScheduler();

}
