package com.selvimex.core.android.network.cache;

import com.selvimex.core.android.network.Response2;

/**
 * Stores responses by resource string and returns the newest one within maxAge.
 */
public interface ResponseCache {
	void put(String resource, Response2 state);
	Response2 get(String resource, long maxAge) throws NotFoundInCacheException;
	void close();
}
