/*
 * Holds every input of one search as a value built through the nested builder: term, display type,
 * relevance level, map centre and bounds, paging, sort, phase, layout mode and client details. The
 * outer constructor is private, so the builder is the only way to create one. Callers chain
 * setters and then call createSearchParamWrapper, which passes the builder's current fields into a
 * new wrapper. Nothing is checked on the way, so fields that were never set arrive as null, zero
 * or false. The wrapper itself offers only getters.
 */
package com.selvimex.core.android.searchapi.generic.model.search;

import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.search.MobileLayoutMode;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

/**
 * A wrapper around the input data for a search, created through its builder.
 */
public class SearchParameterWrapper {

    private final String searchTerm;
    private final String relevanceLevel;
    private final boolean autoExpand;
    private final boolean isGeoRankLogicDisabled;
    /**
     * Holds the caller's array itself, not a copy, and so do userCoordinates and viewPx; changes
     * the caller makes to it after building show through the getter.
     */
    private final double[] center;
    private final double[] userCoordinates;
    private final MapBounds bBox;
    private final int[] viewPx;
    private final String geoArea;
    private final String headingCode;
    private final int zoomLevel;
    private final String country;
    private final int offset;
    private final int count;
    /**
     * Unlike the other fields these two are not final, though no code here writes them after
     * construction.
     */
    private String clientID;
    private String clientDeviceName;

    private final SearchSortTypes.SortType sortOrder;
    private final MobileLayoutMode searchType;
    private final SearchIntents.SearchPhase phase;
    private final CoreSearchResult.DisplayType displayType;
    private final String selectedInspiration;

    /**
     * The parameter order differs from the field order, and several neighbouring parameters share
     * the type String or double[]. createSearchParamWrapper passes them by position, so swapping
     * two of the same type still compiles but mixes up the values.
     */
    private SearchParameterWrapper(String searchTerm, CoreSearchResult.DisplayType displayType, String relevanceLevel,
                                   double[] center, double[] userCoordinates, int offset, int count,
                                   String geoArea, int zoomLevel, boolean autoExpand, SearchIntents.SearchPhase phase,
                                   MapBounds bBox, int[] viewPx,
                                   String headingCode, String country, SearchSortTypes.SortType sortOrder,
                                   MobileLayoutMode searchType, String selectedInspiration,
                                   boolean isGeoRankLogicDisabled, String clientID, String clientDeviceName) {
        this.searchTerm = searchTerm;
        this.displayType = displayType;
        this.relevanceLevel = relevanceLevel;
        this.center = center;
        this.userCoordinates = userCoordinates;
        this.offset = offset;
        this.count = count;
        this.geoArea = geoArea;
        this.zoomLevel = zoomLevel;
        this.autoExpand = autoExpand;
        this.phase = phase;
        this.bBox = bBox;
        this.viewPx = viewPx;
        this.headingCode = headingCode;
        this.country = country;
        this.sortOrder = sortOrder;
        this.searchType = searchType;
        this.selectedInspiration = selectedInspiration;
        this.isGeoRankLogicDisabled = isGeoRankLogicDisabled;
        this.clientID = clientID;
        this.clientDeviceName = clientDeviceName;
    }

    /**
     * Returns the same MapBounds instance that was handed to the builder.
     */
    public MapBounds getBBox() {
        return bBox;
    }

    public double[] getCenter() {
        return center;
    }

    public String getClientDeviceName() {
        return clientDeviceName;
    }

    public String getClientID() {
        return clientID;
    }

    public int getCount() {
        return count;
    }

    public String getCountry() {
        return country;
    }

    public CoreSearchResult.DisplayType getDisplayType() {
        return displayType;
    }

    public String getGeoArea() {
        return geoArea;
    }

    public String getHeadingCode() {

        return headingCode;
    }

    public int getOffset() {
        return offset;
    }

    public SearchIntents.SearchPhase getPhase() {
        return phase;
    }

    public String getRelevanceLevel() {
        return relevanceLevel;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public MobileLayoutMode getSearchType() {
        return searchType;
    }

    public String getSelectedInspiration() {
        return selectedInspiration;
    }

    public SearchSortTypes.SortType getSortOrder() {
        return sortOrder;
    }

    public double[] getUserCoordinates() {
        return userCoordinates;
    }

    /**
     * Returns the stored array itself, so anything written into it changes what every later reader
     * of this wrapper sees.
     */
    public int[] getViewPx() {
        return viewPx;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    public boolean isGeoRankLogicDisabled() {
        return isGeoRankLogicDisabled;
    }


    /**
     * Collects search inputs one at a time; each setter stores its argument and returns this so
     * calls can be chained. Fields start at Java defaults (null, 0, false) and keep them unless
     * set. One builder can create several wrappers: each takes the scalar values current at that
     * moment but shares the same array and MapBounds references.
     */
    public static class SearchParameterWrapperBuilder {
        private String searchTerm;
        private String relevanceLevel;
        private boolean autoExpand;
        private double[] center;
        private double[] userCoordinates;
        private int offset;
        private int count;
        private int[] adjPx;
        private String geoArea;
        private int zoomLevel;
        private SearchSortTypes.SortType sortOrder;
        private MobileLayoutMode searchType;
        private SearchIntents.SearchPhase phase;
        private MapBounds bBox;
        private int[] viewPx;
        private String headingCode;
        private String country;
        private CoreSearchResult.DisplayType displayType;
        private boolean isGeoRankLogicDisabled;
        private String selectedInspiration;
        private String clientID;
        private String clientDeviceName;

        /**
         * With this constructor displayType and relevanceLevel stay null, and no setter exists for
         * either, so the three-argument constructor is the only way to supply them.
         */
        public SearchParameterWrapperBuilder(String searchTerm) {
            this.searchTerm = searchTerm;
        }

        public SearchParameterWrapperBuilder(String searchTerm, CoreSearchResult.DisplayType displayType, String relevanceLevel) {
            this.searchTerm = searchTerm;
            this.displayType = displayType;
            this.relevanceLevel = relevanceLevel;
        }

        public SearchParameterWrapperBuilder adjPx(int[] adjPx) {
            this.adjPx = adjPx;
            return this;
        }

        public SearchParameterWrapperBuilder autoExpand(boolean autoExpand) {
            this.autoExpand = autoExpand;
            return this;
        }

        public SearchParameterWrapperBuilder bBox(MapBounds bBox) {
            this.bBox = bBox;
            return this;
        }

        public SearchParameterWrapperBuilder center(double[] center) {
            this.center = center;
            return this;
        }

        public SearchParameterWrapperBuilder clientDeviceName(String clientDeviceName) {
            this.clientDeviceName = clientDeviceName;
            return this;
        }

        public SearchParameterWrapperBuilder clientID(String clientID) {
            this.clientID = clientID;
            return this;
        }

        /**
         * count and offset default to 0 if never set, and no range check happens here, so a zero
         * or negative value reaches the wrapper as given.
         */
        public SearchParameterWrapperBuilder count(int count) {
            this.count = count;
            return this;

        }

        public SearchParameterWrapperBuilder country(String country) {
            this.country = country;
            return this;
        }

        /**
         * The builder is not reset afterwards, so changing one setter and calling this again
         * yields a second wrapper that differs only in that field and shares array references with
         * the first.
         */
        public SearchParameterWrapper createSearchParamWrapper() {
            return new SearchParameterWrapper(searchTerm, displayType, relevanceLevel, center, userCoordinates, offset,
                    count, geoArea, zoomLevel, autoExpand, phase, bBox, viewPx, headingCode,
                    country, sortOrder, searchType, selectedInspiration, isGeoRankLogicDisabled, clientID, clientDeviceName);
        }

        public SearchParameterWrapperBuilder geoArea(String geoArea) {
            this.geoArea = geoArea;
            return this;
        }

        public SearchParameterWrapperBuilder geoRankLogicDisabled(boolean isGeoRankLogicDisabled) {
            this.isGeoRankLogicDisabled = isGeoRankLogicDisabled;
            return this;
        }

        public SearchParameterWrapperBuilder headingCode(String headingCode) {
            this.headingCode = headingCode;
            return this;
        }

        public SearchParameterWrapperBuilder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public SearchParameterWrapperBuilder phase(SearchIntents.SearchPhase phase) {
            this.phase = phase;
            return this;
        }

        public SearchParameterWrapperBuilder searchType(MobileLayoutMode searchType) {
            this.searchType = searchType;
            return this;
        }

        public SearchParameterWrapperBuilder selectedInspiration(String selectedInspiration) {
            this.selectedInspiration = selectedInspiration;
            return this;
        }

        public SearchParameterWrapperBuilder sortOrder(SearchSortTypes.SortType sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public SearchParameterWrapperBuilder userCoordinates(double[] userCoordinates) {
            this.userCoordinates = userCoordinates;
            return this;
        }

        /**
         * Kept by reference, like center and userCoordinates.
         */
        public SearchParameterWrapperBuilder viewPx(int[] viewPx) {
            this.viewPx = viewPx;
            return this;
        }

        /**
         * Left at 0 if never called.
         */
        public SearchParameterWrapperBuilder zoomLevel(int zoomLevel) {
            this.zoomLevel = zoomLevel;
            return this;
        }

    }


}
