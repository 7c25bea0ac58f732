/*
 * Wraps one suggestion item as the request for a search, in a final field that is set only at
 * construction.
 */
package com.selvimex.core.android.search.model;

import com.selvimex.core.android.search.suggest.data.item.SuggestItem;

public class SearchRequestHolder {
    public final SuggestItem request;

    public SearchRequestHolder(SuggestItem req) {
        request = req;
    }
}
