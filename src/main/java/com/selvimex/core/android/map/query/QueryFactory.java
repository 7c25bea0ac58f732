/*
 * Builds SearchQuery objects whose query string is a map command produced by MapIconCommands or
 * MapViewJsonBuilder. Each method turns its input into one command string and wraps it in a
 * FixedQuery. The string is computed once, when the query is created, and is returned unchanged on
 * every getQuery call. No state is kept between calls.
 */
package com.selvimex.core.android.map.query;

import com.selvimex.core.android.generic.animation.AnimationType;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.map.myvr.MapIconCommands;
import com.selvimex.core.android.map.myvr.MapViewJsonBuilder;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

import java.util.List;

public class QueryFactory {

    public SearchQuery fromText(String text) {

        return new FixedQuery(MapIconCommands.getRemoveIconsCommand(text));
    }

    public SearchQuery fromBounds(MapBounds bounds, AnimationType animType, int duration) {

        // The box is filled directly: south goes into min latitude and north into max latitude,
        // so min is the bottom edge and max the top edge.
        DisplayBoundingBox box = new DisplayBoundingBox();
        box.setMinLatitude(bounds.getSouth());
        box.setMinLongitude(bounds.getWest());
        box.setMaxLatitude(bounds.getNorth());
        box.setMaxLongitude(bounds.getEast());
        return new FixedQuery(MapViewJsonBuilder.buildBoundingBoxJsonWithTime(box, animType, duration));
    }

    public SearchQuery fromLabel(String label) {

        return new FixedQuery(MapIconCommands.getPoiGroupParametersCommand(label));
    }

    public SearchQuery fromTextPair(String address, String areaName) {

        return new FixedQuery(MapIconCommands.buildSelectedObjectCommand(address, areaName));
    }

    /**
     * The builder takes duration before zoom, as this method does.
     */
    public SearchQuery fromCoordinates(double latitude, double longitude, int duration, int zoom) {

        // The trailing false is passed as a fixed flag on every position query, so callers cannot
        // change it.
        return new FixedQuery(MapViewJsonBuilder.buildSetPositionJsonWithLod(latitude, longitude, duration, zoom, false));
    }

    public SearchQuery fromResults(List<? extends SearchResult> results) {

        return new FixedQuery(MapIconCommands.getSearchResultsCommand(results));
    }

    public SearchQuery fromResult(SearchResult searchResult, String areaName) {

        // The true argument is fixed here, so every single-result query is built with that option
        // set.
        return new FixedQuery(MapIconCommands.getSearchResultCommand(searchResult, true, areaName));
    }
}
