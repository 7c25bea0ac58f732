/*
 * Keeps one enabled flag for a map type, and bases equality and hashing on that flag alone.
 */
package com.selvimex.core.android.settings.model;

/**
 * Generic class that details a map type.
 */
public class SpecificMapTypeSettings {

    /**
     * Shows if this specific map type is enabled or not.
     */
    private boolean enabled;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass, unlike instanceof, keeps an instance of a subclass from equaling a plain
        // instance.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SpecificMapTypeSettings other = (SpecificMapTypeSettings) obj;
        if (enabled != other.enabled) {
            return false;
        }
        return true;
    }

    /**
     * The flag maps to 1231 or 1237, so an enabled instance hashes to 31+1231 = 1262 and a
     * disabled one to 31+1237 = 1268.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (enabled ? 1231 : 1237);
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
