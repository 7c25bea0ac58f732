/*
 * Turns a SearchParams into the Intent that the persisting search service reads. Each field is
 * written through SearchIntents helpers or PersistingXISearchService.writeSearchParams, and
 * optional values are written only when set.
 */
package com.selvimex.core.android.search.controller.request;

import android.content.Intent;

import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public class SearchIntentFactory {
    public Intent buildIntent(SearchParams builder) {
        Intent intent = new Intent();
        // A result id of 0 means no stored result, so no id extra is written.
        if (builder.getSearchResultId() != 0) {
            SearchIntents.setSearchResultId(intent, builder.getSearchResultId());
        }
        SearchIntents.setMapSearch(intent, builder.isShowOnMap());
        if (builder.isShowOnMap()) {
            // The later setZoomToBoundingBox call with isFiltered replaces this value, so a map
            // search ends with the filtered flag.
            SearchIntents.setZoomToBoundingBox(intent, false);
        }
        SearchIntents.setInitialSearch(intent, builder.isNearby());
        PersistingXISearchService.writeSearchParams(intent, builder.getQuery(), builder.getCompanyName(),
                builder.getPageSize(), builder.getMaxResults(), builder.getUserLocation(),
                builder.getDisplayType(), null, builder.getDistance(), true, builder.getFilterType());
        if (builder.getSearchOptions() != null) {
            SearchIntents.setSortOrder(intent, builder.getSearchOptions());
        }
        if (!builder.isShowOnMap()) {
            // List searches get ypType 0, which SearchCompletionController routes to the default
            // results list.
            SearchIntents.setYpType(intent, 0);
        }
        SearchIntents.setWebshopSearch(intent, CoreSearchResult.DisplayType.WEBSHOP == builder.getDisplayType());
        if (builder.getPlaceFilter() != null) {
            SearchIntents.setBoundingBox(intent, builder.getPlaceFilter());
        }
        if (builder.getCategoryFilter() != null) {
            SearchIntents.setAction(intent, builder.getCategoryFilter());
        }
        if (builder.getLastLocation() != null) {
            SearchIntents.setUserLocation(intent, builder.getLastLocation());
        }
        SearchIntents.setSelectedInspiration(intent, builder.getKeyword());
        SearchIntents.setZoomToBoundingBox(intent, builder.isFiltered());
        SearchIntents.setClientId(intent, builder.getSession());
        SearchIntents.setClientDeviceName(intent, builder.getCountry());
        // The geo rank flag is written only for GEO or UNKNOWN display types; for others it is
        // left unset.
        if (CoreSearchResult.DisplayType.GEO == builder.getDisplayType() ||
                CoreSearchResult.DisplayType.UNKNOWN == builder.getDisplayType()) {
            SearchIntents.setGeoRankLogicDisabled(intent, builder.isShortcut());
        }
        return intent;
    }
}
