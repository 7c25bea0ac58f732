package com.selvimex.core.android.status.event;

/**
 * Posted when the opening status (open or closed now) of the shown places may have changed.
 */
public class StatusChangedEvent {
}
