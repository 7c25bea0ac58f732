/*
 * Groups event results with an id-to-EventUI lookup and a label, taking all of its behaviour from
 * PropositionResultCollection with the types fixed to events.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.EventUI;

import java.util.List;
import java.util.Map;

public class EventResultCollection extends PropositionResultCollection<EventUI, EventResult> {
	public EventResultCollection(Map<String, EventUI> eventsById, List<EventResult> eventResults, String label) {
		super(eventsById, eventResults, label);
	}
}
