/*
 * Proposition data with an added event start time, a long that stays 0 until set.
 */
package com.selvimex.core.android.droppin.model.ui;

public class EventUI extends PropositionUI {
    private long eventStartTime;

    public long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }
}
