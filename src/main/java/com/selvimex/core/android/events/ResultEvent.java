/*
 * Holds two final strings set in the constructor. getResult returns the same id as getSelvimexId,
 * and getCategory and getPoiGroup return the same group as getGroupName. Each test reads one
 * field, except isHandled, which combines two of them.
 */
package com.selvimex.core.android.events;

/**
 * A poi of the map was chosen (its id and group), or, with no id, the map was long pressed
 * (group "PoiGroupLongHold") and any shown poi is dismissed.
 */
public class ResultEvent {
    private final String selvimexId;
    private final String groupName;

    public ResultEvent(String selvimexId, String groupName) {
        this.selvimexId = selvimexId;
        this.groupName = groupName;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public String getResult() {
        return selvimexId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCategory() {
        return groupName;
    }

    public String getPoiGroup() {
        return groupName;
    }

    public boolean isLongHold() {
        return "PoiGroupLongHold".equals(groupName);
    }

    public boolean isDismiss() {
        return selvimexId == null;
    }

    /** A chosen poi is handled by its poi sheet, a long hold by the long-hold sheet. */
    public boolean isHandled() {
        // An event with a null id and any other group, such as a plain dismissal, gives false.
        return selvimexId != null || isLongHold();
    }
}
