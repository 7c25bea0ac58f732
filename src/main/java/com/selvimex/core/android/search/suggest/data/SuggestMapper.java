/*
 * Converts server suggestions and cached results into SuggestItem lists. mergeResponse puts the
 * wrapper's existing items first, then appends each server suggestion whose trimmed text is not
 * already a search text among those items.
 */
package com.selvimex.core.android.search.suggest.data;

import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;

import java.util.ArrayList;
import java.util.List;

public class SuggestMapper {


    /**
     * Linear scan comparing search texts with equals, so each check costs one pass over the list.
     */
    private boolean containsItem(List<SuggestItem> items, SuggestItem item) {
        for (SuggestItem sItem : items) {
            if (item.getSearchText().equals(sItem.getSearchText())) {
                return true;
            }
        }
        return false;
    }

    public SuggestItem toItem(Suggestion suggestion) {
        SuggestItem item = new SuggestItem();
        item.setGeo(suggestion.getGeo());
        item.setSuggestionId(suggestion.getId());
        item.setTextForSearch(suggestion.getName());
        item.setType(suggestion.getType());
        // The same trimmed text becomes both display text and search text, and the search text is
        // what containsItem compares; for example " pizza " becomes "pizza".
        final String trim = suggestion.getText().trim();
        item.setText(trim);
        item.setSearchText(trim);
        return item;
    }

    /**
     * Returns a new list, so the caller can change it without touching result.items.
     */
    public List<SuggestItem> fromCache(SuggestQueryResult result) {
        List<SuggestItem> data = new ArrayList<>();
        data.addAll(result.items);
        return data;
    }

    public List<SuggestItem> mergeResponse(SuggestResponseWrapper wrapper) {
        List<SuggestItem> data = new ArrayList<>();

        data.addAll(wrapper.items);

        // Server suggestions whose search text is already listed are skipped
        for (Suggestion suggestion : wrapper.response.getSuggestions()) {
            final SuggestItem item = toItem(suggestion);
            // Checked against wrapper.items only, not against data, so two server suggestions with
            // the same text are both added.
            if (!containsItem(wrapper.items, item)) {
                data.add(item);
            }
        }
        return data;
    }
}
