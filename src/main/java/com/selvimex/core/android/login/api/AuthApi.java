/*
 * Retrofit declaration of the token endpoint: one call trades an authorization code for an
 * AccessToken, the other trades a refresh token for a new one; both post to /token and return the
 * parsed result synchronously.
 */
package com.selvimex.core.android.login.api;

import com.selvimex.core.android.login.model.AccessToken;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

public interface AuthApi {

    @POST("/token")
    AccessToken fetchToken(@Query("code") String code,
                           @Query("grant_type") String grantType,
                           @Query("redirect_uri") String redirectUri,
                           @Body Object body);

    @POST("/token?grant_type=refresh_token")
    AccessToken refreshToken(@Query("client_id") String clientId,
                             @Query("refresh_token") String refreshToken,
                             @Body Object body);
}
