/*
 * Holds a LoginSource and an optional untyped payload, both final; the shorter constructors chain
 * down, defaulting the source to NONE and the payload to null.
 */
package com.selvimex.core.android.login.events;

import com.selvimex.core.android.login.action.LoginSource;

public class LoginRequiredEvent {
    public final LoginSource source;
    public final Object data;

    public LoginRequiredEvent() {
        this(LoginSource.NONE);
    }

    public LoginRequiredEvent(LoginSource action) {
        this(action, null);
    }

    public LoginRequiredEvent(LoginSource action, Object payload) {
        this.source = action;
        this.data = payload;
    }
}
