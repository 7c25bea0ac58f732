/*
 * Callback that receives the company's loaded event details as a list.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.proposition.details.model.EventDetailUI;

import java.util.List;

public interface EventsListener {
    void onEventsLoaded(List<EventDetailUI> events);
}
