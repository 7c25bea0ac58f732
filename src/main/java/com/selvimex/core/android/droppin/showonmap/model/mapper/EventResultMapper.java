/*
 * Converts event records into event results for the map. toEventUI builds an EventUI through the
 * injected helper and copies the image path. toEventResultCollection uses each record's own
 * coordinates and an id lookup. toEventResult uses the heading as the label. The constructor sets
 * nothing, so both helpers must be injected before any method runs.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;
import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.droppin.showonmap.model.EventResult;
import com.selvimex.core.android.droppin.showonmap.model.EventResultCollection;
import com.selvimex.core.android.proposition.event.TipRecordSource;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.proposition.list.model.transformer.EventUIFromEventEntityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventResultMapper {

	/**
	 * Both fields stay null until EventResultMapperMembersInjector sets them; calling a mapping
	 * method before then throws NullPointerException.
	 */
	EventUIFromEventEntityHelper eventUiHelper;
	DropPinStringHelper stringHelper;

	public EventResultMapper() {
	}

	public EventResultCollection toEventResultCollection(EventsResponse eventsResponse) {
		Map<String, EventUI> eventsById = new HashMap<>();
		List<EventResult> eventResults = new ArrayList<>();
		// Results keep the order of the events list.
		for (TipRecordSource event : eventsResponse.getEvents()) {
			GeoPoint geoPoint = new LatLngPoint(event.getLatitude(), event.getLongitude());
			EventUI eventUI = toEventUI(event);
			if (eventUI != null) {
				eventResults.add(new EventResult(eventUI, geoPoint));
				// Duplicate ids overwrite each other in the map, but every record still adds its
				// own result to the list.
				eventsById.put(String.valueOf(eventUI.getId()), eventUI);
			}
		}
		return new EventResultCollection(eventsById, eventResults, stringHelper.getEventsLabel());
	}

	public EventUI toEventUI(TipRecordSource event) {
		EventUI eventUI = new EventUI();
		eventUiHelper.setEventUIAttributes(eventUI, event);
		// The image path is stored unchanged, with no width appended.
		eventUI.setImageUrl(event.getImageFilePath());
		return eventUI;
	}

	public EventResult toEventResult(TipRecordSource event) {
		EventUI eventUI = toEventUI(event);
		// Unlike the collection path, this takes its location from the populated EventUI rather
		// than from the record's latitude and longitude, and it uses the heading as the label.
		return new EventResult(eventUI, event.getHeading(), eventUI.getLocation());
	}
}
