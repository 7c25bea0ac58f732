/*
 * A single asynchronous lookup from a key to an Observable result, used by the location
 * repositories.
 */
package com.selvimex.core.android.cache;

import rx.Observable;

public interface Fetcher<A,R> {
    Observable<R> fetch(A key);
}
