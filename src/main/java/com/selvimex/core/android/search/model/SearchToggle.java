/*
 * Named on/off toggle whose state is fixed at construction, because both setters are private;
 * isActive tests the stored byte against the active value.
 */
package com.selvimex.core.android.search.model;

public class SearchToggle {
    public final String name;
    // 2 = active, 1 = inactive
    private byte state;
    public SearchToggle(String string, boolean active) {
        name = string;
        if (active) {
            setActive();
        } else {
            setInactive();
        }
    }

    private void setActive() {
        state = 2;
    }

    private void setInactive() {
        state = 1;
    }

    public boolean isActive() {
        return state == 2;
    }
}
