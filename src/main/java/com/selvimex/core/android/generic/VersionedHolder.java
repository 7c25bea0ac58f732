/*
 * Mutable holder that pairs a value with an int version number; they start as null and 0.
 */
package com.selvimex.core.android.generic;

public class VersionedHolder<T> {

    private T value;
    private int version;

    public T getValue() {
        return value;
    }

    public int getVersion() {
        return version;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
