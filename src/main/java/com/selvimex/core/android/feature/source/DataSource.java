/*
 * Implementations decide when the returned Observable emits and on which thread.
 */
package com.selvimex.core.android.feature.source;

import rx.Observable;

/**
 * Source of values looked up by a string key, delivered as an RxJava Observable.
 */
public interface DataSource<T> {
	Observable<T> fetch(String key);
}
