/*
 * Runs submitted tasks on one thread pool per instance: three core threads, a maximum of five, a
 * ten-second keep-alive and an unbounded work queue. Threads come from a private factory that
 * numbers them.
 */
package com.selvimex.core.android.arch.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppExecutor implements TaskExecutor {

	private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

	private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
	private final ThreadFactory threadFactory = new NamedThreadFactory();
	private final ThreadPoolExecutor threadPool =
			new ThreadPoolExecutor(3, 5, 10, keepAliveUnit, workQueue, threadFactory);


	@Override
	public void execute(Runnable runnable) {
		// Null is rejected here with IllegalArgumentException before it reaches the pool.
		if (runnable == null) throw new IllegalArgumentException("Runnable to execute cannot be null");
		threadPool.execute(runnable);
	}


	private static class NamedThreadFactory implements ThreadFactory {

		private int threadCount = 0;

		@Override
		public Thread newThread(Runnable r) {
			// Names run android_0, android_1 and so on, one number per created thread.
			return new Thread(r, "android_" + threadCount++);
		}
	}

}
