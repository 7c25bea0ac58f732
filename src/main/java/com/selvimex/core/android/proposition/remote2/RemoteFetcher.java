/*
 * Sends one request built from two strings, reporting the Response to a subscriber.
 */
package com.selvimex.core.android.proposition.remote2;

import retrofit.client.Response;

import rx.Subscriber;

public interface RemoteFetcher {
    void fetch(String tipId, String address, Subscriber<Response> observable);
}
