/*
 * Carries every value needed to start one search. Fields are set once from a Builder and only read
 * through getters, and SearchIntentFactory turns them into an Intent.
 */
package com.selvimex.core.android.search.controller.request;

import android.location.Location;

import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.search.MobileLayoutMode;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public class SearchParams {
    /**
     * Written as the initial-search flag of the intent.
     */
    private boolean nearby;
    private boolean showOnMap;
    private String query;
    /**
     * Passed into writeSearchParams; separate from lastLocation.
     */
    private Location userLocation;
    /**
     * Filled by SearchLaunchTask from the location helper, and written as the user location extra
     * only when non-null.
     */
    private Location lastLocation;
    private String companyName;
    private int pageSize;
    private int maxResults;
    private CoreSearchResult.DisplayType displayType;
    /**
     * Passed into writeSearchParams together with the other search parameters.
     */
    private int distance;
    private SearchIntents.SearchPhase filterType;
    private SearchSortTypes.SortType searchOptions;
    /**
     * Written as the bounding box only when non-null.
     */
    private MapBounds placeFilter;
    /**
     * Written as the intent action only when non-null.
     */
    private MobileLayoutMode categoryFilter;
    /**
     * Zero means no stored result; SearchIntentFactory then writes no result id.
     */
    private long searchResultId = 0;
    /**
     * Written as the selected inspiration.
     */
    private String keyword;
    /**
     * Becomes the final zoom-to-bounding-box flag.
     */
    private boolean filtered;
    /**
     * Takes effect only for GEO or UNKNOWN display types, where it sets the geo rank flag.
     */
    private boolean shortcut;

    /**
     * Written as the client id.
     */
    private String session;
    /**
     * Written as the client device name.
     */
    private String country;

    /**
     * Only Builder.build reaches this constructor. It copies each field by assignment, so Location
     * and MapBounds objects are shared with the builder, not copied.
     */
    private SearchParams(Builder builder) {
        nearby = builder.nearby;
        showOnMap = builder.showOnMap;
        query = builder.query;
        userLocation = builder.userLocation;
        lastLocation = builder.lastLocation;
        companyName = builder.companyName;
        pageSize = builder.pageSize;
        maxResults = builder.maxResults;
        displayType = builder.displayType;
        distance = builder.distance;
        filterType = builder.filterType;
        searchOptions = builder.searchOptions;
        placeFilter = builder.placeFilter;
        categoryFilter = builder.categoryFilter;
        searchResultId = builder.searchResultId;
        keyword = builder.keyword;
        filtered = builder.filtered;
        shortcut = builder.shortcut;
        session = builder.session;
        country = builder.country;
    }

    public MapBounds getPlaceFilter() {
        return placeFilter;
    }

    public String getCountry() {
        return country;
    }

    public String getSession() {
        return session;
    }

    public CoreSearchResult.DisplayType getDisplayType() {
        return displayType;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public SearchIntents.SearchPhase getFilterType() {
        return filterType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Location getUserLocation() {
        return userLocation;
    }

    public long getSearchResultId() {
        return searchResultId;
    }

    public String getQuery() {
        return query;
    }

    public SearchSortTypes.SortType getSearchOptions() {
        return searchOptions;
    }

    public MobileLayoutMode getCategoryFilter() {
        return categoryFilter;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public int getDistance() {
        return distance;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public boolean isNearby() {
        return nearby;
    }

    public boolean isShowOnMap() {
        return showOnMap;
    }

    public boolean isFiltered() {
        return filtered;
    }

    /**
     * Fields left unset keep Java defaults: false, 0 or null. Each setter returns the builder for
     * chaining, and the last call for a field wins. build can run many times, each call taking a
     * snapshot of the current values, which is why SearchLaunchTask sets the last location before
     * building.
     */
    public static final class Builder {

        private boolean nearby;
        private boolean showOnMap;
        private String query;
        private Location userLocation;
        private Location lastLocation;
        private String companyName;
        private int pageSize;
        private int maxResults;
        private CoreSearchResult.DisplayType displayType;
        private int distance;
        private SearchIntents.SearchPhase filterType;
        private SearchSortTypes.SortType searchOptions;
        private MapBounds placeFilter;
        private MobileLayoutMode categoryFilter;
        private long searchResultId;
        private String keyword;
        private boolean filtered;
        private boolean shortcut;
        private String session;
        private String country;

        public Builder() {
        }

        public Builder setNearby(boolean nearby) {
            this.nearby = nearby;
            return this;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setShowOnMap(boolean showOnMap) {
            this.showOnMap = showOnMap;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setMaxResults(int maxResults) {
            this.maxResults = maxResults;
            return this;
        }

        public Builder setFilterType(SearchIntents.SearchPhase filterType) {
            this.filterType = filterType;
            return this;
        }

        public Builder setUserLocation(Location userLocation) {
            this.userLocation = userLocation;
            return this;
        }

        public Builder setSearchResultId(long searchResultId) {
            this.searchResultId = searchResultId;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setSearchOptions(SearchSortTypes.SortType searchOptions) {
            this.searchOptions = searchOptions;
            return this;
        }

        public Builder setCategoryFilter(MobileLayoutMode categoryFilter) {
            this.categoryFilter = categoryFilter;
            return this;
        }

        public Builder setLastLocation(Location lastLocation) {
            this.lastLocation = lastLocation;
            return this;
        }

        public Builder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public Builder setFiltered(boolean filtered) {
            this.filtered = filtered;
            return this;
        }

        public Builder setPlaceFilter(MapBounds placeFilter) {
            this.placeFilter = placeFilter;
            return this;
        }

        public SearchParams build() {
            // Each call gives a new SearchParams, so later setter calls do not change params
            // already built.
            return new SearchParams(this);
        }

        public Builder setCountry(String countryName) {
            // Stored as country; SearchIntentFactory later writes it as the client device name.
            this.country = countryName;
            return this;
        }

        public Builder setSession(String session) {
            this.session = session;
            return this;
        }

        public Builder setDisplayType(CoreSearchResult.DisplayType displayType) {
            this.displayType = displayType;
            return this;
        }

        public Builder setShortcut(boolean shortcut) {
            this.shortcut = shortcut;
            return this;
        }
    }
}
