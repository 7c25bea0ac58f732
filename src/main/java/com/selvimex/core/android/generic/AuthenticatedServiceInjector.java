package com.selvimex.core.android.generic;

import com.selvimex.core.android.login.token.TokenManager;

import g.b;

/**
 * Sets the session manager field on AuthenticatedService instances.
 */
public final class AuthenticatedServiceInjector<T> implements b<AuthenticatedService<T>> {

    public AuthenticatedServiceInjector() { }

    public static <T> void injectSessionManager(AuthenticatedService<T> instance, TokenManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

}
