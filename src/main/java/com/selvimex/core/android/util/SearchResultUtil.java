/*
 * Classifies a search view state by its display type: YP and WEBSHOP form one group, and GEO forms
 * another.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.search.results.SearchViewState;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public class SearchResultUtil {

    public static boolean isYpOrWebshop(SearchViewState searchViewState) {
        return isYpOrWebshopType(searchViewState.getDisplayType());
    }

    public static boolean isYpOrWebshopType(CoreSearchResult.DisplayType type) {
        // Compares enum constants by reference, so a null type returns false.
        return type == CoreSearchResult.DisplayType.YP || type == CoreSearchResult.DisplayType.WEBSHOP;
    }

    public static boolean isGeo(SearchViewState searchViewState) {
        return searchViewState.getDisplayType() == CoreSearchResult.DisplayType.GEO;
    }

}
