/*
 * Base IntentService for work that needs the TokenManager. onCreate passes the application graph
 * to the subclass's inject, which is expected to fill loginManager before any intent is handled.
 */
package com.selvimex.core.android.generic;

import android.app.IntentService;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.di.ApplicationGraph;
import com.selvimex.core.android.login.token.TokenManager;

public abstract class LoginPostService extends IntentService {

    protected TokenManager loginManager;

    public LoginPostService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inject(CoreApplication.getComponent());
    }

    protected abstract void inject(ApplicationGraph applicationGraph);

}
