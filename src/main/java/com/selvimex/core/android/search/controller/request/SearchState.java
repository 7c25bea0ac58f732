/*
 * Holds the state of one search: query, view settings, page, filter and map category. The with
 * methods and nextPage return a new SearchState and leave this one unchanged. The state is
 * Parcelable, so it can be saved in a Bundle and restored with CREATOR.
 */
package com.selvimex.core.android.search.controller.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.search.results.SearchViewState;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public class SearchState implements Parcelable {
    private String query;
    /**
     * The two-argument-free and query-only constructors keep these defaults: default settings,
     * page 0, and null filter and category.
     */
    private SearchViewState searchSettings = SearchViewState.createDefault();
    private int page = 0;
    private String filter = null;
    private MapState category = null;

    public SearchState(String query, SearchViewState searchSettings, int page, String filter, MapState category) {
        this.query = query;
        this.searchSettings = searchSettings;
        this.page = page;
        this.filter = filter;
        this.category = category;
    }

    public SearchViewState getSearchSettings() {
        return searchSettings;
    }

    public String getQuery() {
        return query;
    }

    public String getFilter() {
        return filter;
    }

    public MapState getCategory() {
        return category;
    }

    public int getPage() {
        return page;
    }

    /**
     * Resets only the page; for example page 3 becomes 0, and the other values are kept.
     */
    public SearchState withFirstPage() {
        return new SearchState(query, searchSettings, 0, filter, category);
    }

    public SearchState withFilter(String filter) {
        return new SearchState(query, searchSettings, page, filter, category);
    }

    public SearchState withCategory(MapState category) {
        return new SearchState(query, searchSettings, page, filter, category);
    }

    public SearchState withDisplayType(CoreSearchResult.DisplayType displayType) {
        // Keeps the current sort order and replaces only the display type.
        SearchViewState newSearch = new SearchViewState(searchSettings.getSortOrder(), displayType);
        return new SearchState(query, newSearch, page, filter, category);
    }

    public SearchState withSettings(SearchViewState settings) {
        return new SearchState(query, settings, page, filter, category);
    }

    public SearchState nextPage() {
        // No upper limit is checked; page 2 becomes 3.
        return new SearchState(query, searchSettings, page + 1, filter, category);
    }

    public SearchState withQuery(String query) {
        return new SearchState(query, searchSettings, page, filter, category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (string, parcelable, int, string, parcelable) must match the read order
        // in SearchState(Parcel), or the fields are read wrongly.
        dest.writeString(this.query);
        dest.writeParcelable(this.searchSettings, flags);
        dest.writeInt(this.page);
        dest.writeString(this.filter);
        dest.writeParcelable(this.category, flags);
    }

    public SearchState() {
    }

    public SearchState(String query) {
        this.query = query;
    }

    protected SearchState(Parcel in) {
        this.query = in.readString();
        // Each nested parcelable is read with its own class's loader.
        this.searchSettings = in.readParcelable(SearchViewState.class.getClassLoader());
        this.page = in.readInt();
        this.filter = in.readString();
        this.category = in.readParcelable(MapState.class.getClassLoader());
    }

    /**
     * Android needs this static CREATOR field to rebuild the state from a Parcel.
     */
    public static final Parcelable.Creator<SearchState> CREATOR = new Parcelable.Creator<SearchState>() {
        public SearchState createFromParcel(Parcel source) {
            return new SearchState(source);
        }

        public SearchState[] newArray(int size) {
            return new SearchState[size];
        }
    };
}
