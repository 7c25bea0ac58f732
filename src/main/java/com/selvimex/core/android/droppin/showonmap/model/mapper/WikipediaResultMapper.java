/*
 * Converts a Wikipedia query response into a WikipediaResultCollection. Each page with coordinates
 * becomes one WikipediaResult at its first coordinate and one lookup entry keyed by page-id text.
 * The mapper builds its own WikipediaTransformer instead of receiving one from outside.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.rest.wikipedia.Coordinates;
import com.selvimex.core.android.droppin.model.rest.wikipedia.Page;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.droppin.model.transformer.WikipediaTransformer;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.droppin.showonmap.model.WikipediaResult;
import com.selvimex.core.android.droppin.showonmap.model.WikipediaResultCollection;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.model.LatLngPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WikipediaResultMapper {

	private WikipediaTransformer transformer = new WikipediaTransformer();

	public WikipediaResultCollection toWikipediaResultCollection(WikipediaResponse response) {
		Map<String, WikipediaUI> wikipediaById = new HashMap<>();
		List<WikipediaResult> items = new ArrayList<>();
		// Order follows the iteration of the pages map, not the order of the response.
		for (Page page : response.getQuery().getPages().getPagesMap().values()) {
			List<Coordinates> coordinates = page.getCoordinates();
			// Pages with a null or empty coordinate list are skipped completely. When a page has
			// several coordinates, only the first one is used.
			if (coordinates != null && !coordinates.isEmpty()) {
				Coordinates location = coordinates.get(0);
				GeoPoint geoPoint = new LatLngPoint(location.getLat(), location.getLon());
				WikipediaUI transformed = transformer.transform(page);
				if (transformed != null) {
					items.add(new WikipediaResult(transformed, geoPoint));
					// Two pages with the same page id leave one map entry, the later one, but both
					// appear in the list.
					wikipediaById.put(String.valueOf(transformed.getPageID()), transformed);
				}
			}
		}
		return new WikipediaResultCollection(wikipediaById, items);
	}
}
