/*
 * Base class for this program's intent services. The name is passed on to IntentService, which
 * names its worker thread after it.
 */
package com.selvimex.shared.object.intentservice;

import android.app.IntentService;

/**
 * An IntentService that works off its intents one at a time. No client of this app binds to
 * one, so there is no shared object to hand out and registering it has nothing to do.
 */
public abstract class SharedObjectIntentService<T> extends IntentService {

    public SharedObjectIntentService(String name) {
        super(name);
    }

    /**
     * An empty hook: a subclass may call it, and it does nothing.
     */
    protected void registerSharedObject() {
    }
}
