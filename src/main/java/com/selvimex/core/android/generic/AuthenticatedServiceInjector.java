/*
 * Dagger members-injection helper that assigns a TokenManager to an AuthenticatedService's
 * package-private sessionManager field; subclasses must implement injectMembers.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.login.token.TokenManager;

import dagger.MembersInjector;

public abstract class AuthenticatedServiceInjector<T> implements MembersInjector<AuthenticatedService<T>> {

    public AuthenticatedServiceInjector() { }

    public static <T> void injectSessionManager(AuthenticatedService<T> instance, TokenManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

}
