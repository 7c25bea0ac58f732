/*
 * Contract for asynchronous file reads: load returns at once, and the callback later receives a
 * LoadResult.
 */
package com.selvimex.core.android.util;

public interface FileLoader {

	public void load(String fileName, LoadCallback callback);

	public static interface LoadCallback {
		public void onLoaded(LoadResult result);
	}

	/**
	 * A read yields either data or an error; whichever field is not set stays null.
	 */
	public static class LoadResult {

		private Exception error;
		private byte[] data;

		public Exception getError() {
			return error;
		}

		public byte[] getData() {
			return data;
		}

		public void setError(Exception error) {
			this.error = error;
		}

		public void setData(byte[] data) {
			this.data = data;
		}

	}

}
