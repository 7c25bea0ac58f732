/*
 * Event that asks listeners to go to a place. It is built either from a suggestion id, its text
 * and a type string, or from a full PoiSearchResult. The fields of the other form stay null, and
 * hasPlaceResult tells receivers which form they got.
 */
package com.selvimex.core.android.search.home;

import com.selvimex.core.android.poidetail.PoiSearchResult;
import com.selvimex.core.android.search.model.SearchFlags;

/**
 * Goto place, either with an ID or a full result.
 */
public class SearchResultEvent extends SearchFlags {
    public final String suggestionId;
    public final String text;
    public final String searchText;
    public final PoiSearchResult result;

    public SearchResultEvent(String suggestionId, String text, String searchText) {
        super(true);
        this.suggestionId = suggestionId;
        this.text = text;
        this.searchText = searchText;
        this.result = null;
    }

    public SearchResultEvent(PoiSearchResult result) {
        super(true);
        this.result = result;

        this.suggestionId = null;
        this.text = null;
        this.searchText = null;
    }

    public boolean hasPlaceResult() {
        return result != null;
    }
}
