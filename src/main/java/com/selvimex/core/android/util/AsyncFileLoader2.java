/*
 * Reads a named file on a background executor and hands the outcome to a callback through a
 * Poster. load only queues a LoadTask. The task reads the bytes with the inherited readBytes,
 * packs either the data or the IOException into a LoadResult, and posts the callback so it runs on
 * the poster's thread rather than the worker.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public abstract class AsyncFileLoader2 extends StreamLoader implements FileLoader {

	private ExecutorService executor;
	private Poster poster;

	public AsyncFileLoader2(Context context, ExecutorService executor) {
		super(context);
		this.executor = executor;
		this.poster = new MainThreadExecutor();
	}

	@Override
	public void load(String fileName, LoadCallback callback) {
		executor.execute(new LoadTask(fileName, callback));
	}

	private class LoadTask implements Runnable {

		private final String fileName;
		private final LoadCallback callback;

		public LoadTask(String fileName, LoadCallback callback) {
			this.fileName = fileName;
			this.callback = callback;
		}

		@Override
		public void run() {
			final LoadResult result = new LoadResult();
			// Only IOException is caught. Any other exception leaves run, and then no callback is
			// posted.
			try {
				result.setData(readBytes(fileName));
			} catch (IOException e) {
				result.setError(e);
			}
			poster.post(new Runnable() {
				@Override
				public void run() {
					callback.onLoaded(result);
				}
			});
		}
	}

}
