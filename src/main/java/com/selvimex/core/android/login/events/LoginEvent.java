/*
 * Holds one LoginSource, fixed at construction; a null argument is stored unchanged.
 */
package com.selvimex.core.android.login.events;

import com.selvimex.core.android.login.action.LoginSource;

public class LoginEvent {
    public final LoginSource source;

    public LoginEvent(LoginSource action) {
        this.source = action;
    }
}
