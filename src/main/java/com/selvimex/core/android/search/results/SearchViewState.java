/*
 * Holds a search results view's sort order and display type as one value object that can be passed
 * in a Parcel. createDefault gives the starting state, and only the sort order can change
 * afterwards. equals and hashCode compare both fields, so two states with the same pair are
 * interchangeable.
 */
package com.selvimex.core.android.search.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public class SearchViewState
implements Parcelable {
    public static final Parcelable.Creator<SearchViewState> CREATOR = new Parcelable.Creator<SearchViewState>(){

        public SearchViewState createFromParcel(Parcel parcel) {
            return new SearchViewState(parcel);
        }

        public SearchViewState[] newArray(int size) {
            return new SearchViewState[size];
        }
    };
    private CoreSearchResult.DisplayType displayType;
    private SearchSortTypes.SortType sortOrder;

    public SearchViewState(SearchSortTypes.SortType sortType, CoreSearchResult.DisplayType displayType) {
        this.sortOrder = sortType;
        this.displayType = displayType;
    }

    public static SearchViewState createDefault() {
        // The default state uses sort DEFAULT and display UNKNOWN.
        return new SearchViewState(SearchSortTypes.SortType.DEFAULT, CoreSearchResult.DisplayType.UNKNOWN);
    }

    @Override
    public SearchViewState clone() {
        // The copy is a new instance sharing the same two enum values, and no super.clone call is
        // made.
        return new SearchViewState(this.sortOrder, this.displayType);
    }

    public CoreSearchResult.DisplayType getDisplayType() {
        return this.displayType;
    }

    public SearchSortTypes.SortType getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(SearchSortTypes.SortType sortType) {
        this.sortOrder = sortType;
    }

    /**
     * Both fields are compared, and the other object's fields must be non-null because equals is
     * called on them.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof SearchViewState) {
            SearchViewState other = (SearchViewState)object;
            if (other.getDisplayType().equals(this.displayType) && other.getSortOrder().equals(this.sortOrder)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        int displayHash = this.displayType.hashCode();
        // Combines the two enums as displayType times 31 plus sortOrder, so it agrees with equals.
        // Both fields must be non-null.
        return this.sortOrder.hashCode() + displayHash * 31;
    }

    /**
     * Null fields are skipped. Example: with both fields null the result is an empty string, and
     * with only a sort order set it is "sort order = " followed by that order.
     */
    public String toString() {
        SearchSortTypes.SortType sortType = this.sortOrder;
        String text = "";
        if (sortType != null) {
            text = "sort order = " + this.sortOrder.toString();
        }
        return this.displayType != null ? text + " display type = " + this.displayType.toString() : text;
    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the sort order first, and the Parcel constructor must read the fields in this
        // same order. Both are enums, which are Serializable.
        parcel.writeSerializable(this.sortOrder);
        parcel.writeSerializable(this.displayType);
    }

    public SearchViewState(Parcel parcel) {
        this.sortOrder = (SearchSortTypes.SortType)parcel.readSerializable();
        this.displayType = (CoreSearchResult.DisplayType)parcel.readSerializable();
    }


}
