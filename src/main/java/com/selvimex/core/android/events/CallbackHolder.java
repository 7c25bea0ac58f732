/*
 * Event pairing an enabled flag with an optional AnimationCallback; the one-argument constructor
 * leaves callback null, so receivers must check before calling it.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.generic.callback.AnimationCallback;

public class CallbackHolder {
    public final AnimationCallback callback;
    public final boolean enabled;

    public CallbackHolder(boolean z, AnimationCallback animationCallback) {
        this.enabled = z;
        this.callback = animationCallback;
    }

    public CallbackHolder(boolean z) {
        this(z, null);
    }
}
