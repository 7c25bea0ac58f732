/*
 * Three mobile layout modes, each carrying a short label that toString returns. create maps true
 * to MOBILE_FIRST and false to MOBILE_MOVE_NEW, so it never yields MOBILE_AUTO.
 */
package com.selvimex.core.android.search;

public enum MobileLayoutMode {
    MOBILE_FIRST("first"), MOBILE_AUTO("auto"), MOBILE_MOVE_NEW("move_new");

    @Override
    public String toString() {
        return label;
    }

    public static MobileLayoutMode create(boolean showMobile) {
        return showMobile ? MobileLayoutMode.MOBILE_FIRST : MobileLayoutMode.MOBILE_MOVE_NEW;
    }

    private String label;

    MobileLayoutMode(String label) {
        this.label = label;
    }
}
