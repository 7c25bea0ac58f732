/*
 * Supplies the Android main-thread scheduler from RxAndroid as this provider's main scheduler.
 */
package com.selvimex.core.android.arch.executor;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class AndroidSchedulerProvider implements SchedulerProvider {

	@Override
	public Scheduler mainScheduler() {
		return AndroidSchedulers.mainThread();
	}
}
