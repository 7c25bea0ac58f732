package com.selvimex.core.android.generic;

import com.selvimex.core.android.login.token.TokenManager;

import g.b;

/**
 * Sets the TokenManager on LoginPostService instances.
 */
public final class LoginPostServiceInjector implements b<LoginPostService> {

    public LoginPostServiceInjector() { }

    public static void injectLoginManager(LoginPostService instance, TokenManager loginManager) {
        instance.loginManager = loginManager;
    }

}
