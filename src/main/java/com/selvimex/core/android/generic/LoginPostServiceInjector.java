/*
 * Dagger members-injection helper that sets a LoginPostService's loginManager field; injectMembers
 * is left to subclasses.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.login.token.TokenManager;

import dagger.MembersInjector;

public abstract class LoginPostServiceInjector implements MembersInjector<LoginPostService> {

    public LoginPostServiceInjector() { }

    public static void injectLoginManager(LoginPostService instance, TokenManager loginManager) {
        instance.loginManager = loginManager;
    }

}
