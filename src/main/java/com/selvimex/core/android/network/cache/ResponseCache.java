/*
 * Response store keyed by resource string, with age-bounded lookup and a close step.
 */
package com.selvimex.core.android.network.cache;

import com.selvimex.core.android.network.Response;

public interface ResponseCache {
	void put(String resource, Response state);
	Response get(String resource, long maxAge) throws NotFoundInCacheException;
	void close();
}
