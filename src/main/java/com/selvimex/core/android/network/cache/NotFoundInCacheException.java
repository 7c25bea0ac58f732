/*
 * Checked exception signalling that a cache lookup found no usable response.
 */
package com.selvimex.core.android.network.cache;

public class NotFoundInCacheException extends Exception {
	private static final long serialVersionUID = 1L;

}
