/*
 * Event holding a group name; isPoiGroupLongHold calls equals on the literal, so a null name
 * yields false.
 */
package com.selvimex.core.android.events;

public class PoiGroupHolder {
    public final String groupName;

    public PoiGroupHolder(String groupName) {
        this.groupName = groupName;
    }

    public boolean isPoiGroupLongHold() {
        return "PoiGroupLongHold".equals(this.groupName);
    }
}
