/*
 * Data source contract adding two fetches that return raw Retrofit responses for a key.
 */
package com.selvimex.core.android.feature.source;

import retrofit.client.Response;

import rx.Observable;

public interface ResponseDataSource<T> extends DataSource<T> {
    Observable<Response> fetchAddressResponse(String key);

    Observable<Response> fetchReverseResponse(String key);
}
