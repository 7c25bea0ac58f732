/*
 * Each constant carries the lowercase string sent for it, which toString returns instead of the
 * constant's name.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

/** toString gives the wire value of the session's devicetype parameter. */
public enum DeviceType {
    TABLET("tablet"), MOBILE("mobile");

    private final String value;

    DeviceType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
