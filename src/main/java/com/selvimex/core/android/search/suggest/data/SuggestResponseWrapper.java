/*
 * Pairs a server SuggestResponse with items already known; SuggestMapper.mergeResponse puts these
 * items first and adds only the server suggestions whose text they do not already contain.
 */
package com.selvimex.core.android.search.suggest.data;

import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;

import java.util.List;

public class SuggestResponseWrapper {
    public final SuggestResponse response;
    public final List<SuggestItem> items;


    public SuggestResponseWrapper(SuggestResponse response, List<SuggestItem> items) {
        this.response = response;
        this.items = items;
    }

}
