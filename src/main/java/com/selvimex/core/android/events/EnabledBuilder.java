/*
 * Fluent holder of an enabled flag, false by default; setEnabled returns this so calls chain.
 */
package com.selvimex.core.android.events;

public class EnabledBuilder {
    private boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }

    public EnabledBuilder setEnabled(boolean z) {
        this.enabled = z;
        return this;
    }
}
