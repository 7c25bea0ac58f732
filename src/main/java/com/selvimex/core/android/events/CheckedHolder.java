/*
 * Event holding a checked state set at construction and read through isChecked.
 */
package com.selvimex.core.android.events;

public class CheckedHolder {
    private boolean checked;

    public CheckedHolder(boolean z) {
        this.checked = z;
    }

    public boolean isChecked() {
        return this.checked;
    }
}
